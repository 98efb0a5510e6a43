/*
 * Holds two size lists, fitting and oversized; both are null until assigned.
 */
package app.cut.core.solver;

import java.util.ArrayList;

public class Partition {

    public ArrayList<Double> fitting, oversized;
}
