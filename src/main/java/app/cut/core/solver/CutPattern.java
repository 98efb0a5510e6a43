/*
 * Holds an ordered list of sizes, which starts empty and can grow.
 */
package app.cut.core.solver;

import java.util.ArrayList;

public class CutPattern {

    public ArrayList<Double> sizes = new ArrayList<>();
}
