/*
 * Holds two settings: a unit flag and a numeric allowance.
 */
package app.cut.core.model;

public class CutSettings {

    public boolean useInches;

    public double allowance;
}
