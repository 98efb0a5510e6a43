/*
 * Prints a worked cut list using the AdUtils cut helpers. Size texts written in inches and "N pcs"
 * quantities are expanded into pieces with the allowance from settings. The lengths are then split
 * against one stock length into fitting and oversized lists. A three-piece pattern is checked
 * against the fitting lengths, and each fitting length is printed in millimetres and as an inch
 * fraction.
 */
package app.cut.example;

import app.ads.util.AdUtils;
import app.cut.core.model.CutSettings;
import app.cut.core.model.ItemEntry;
import app.cut.core.model.Piece;
import app.cut.core.solver.CutPattern;
import app.cut.core.solver.Partition;

import java.util.ArrayList;

// Plans a small cut list the way the app does: entries in inches, a saw-kerf allowance, a stock length.
public class CutListExample {

    public static void main(String[] args) {
        ArrayList<ItemEntry> entries = new ArrayList<>();
        entries.add(entry("1 1/2", "2 pcs"));
        entries.add(entry("3/4", "3 pcs"));
        // At 48 inches this entry is longer than the 36-inch stock, so it is expected on the
        // oversized side.
        entries.add(entry("48", "1 pcs"));

        CutSettings settings = new CutSettings();
        settings.useInches = true;
        // The allowance is parsed with the same helper as the stock length, so both share one unit
        // with the piece sizes.
        settings.allowance = AdUtils.parseMillimeters("1/8");
        double stockLength = AdUtils.parseMillimeters("36");

        ArrayList<Double> lengths = new ArrayList<>();
        System.out.println("Pieces (mm, with a 1/8\" allowance):");
        for (Piece piece : AdUtils.expandWeightedItems(entries, settings)) {
            System.out.println("  " + piece.sizeText + "\" -> " + AdUtils.formatDecimal(piece.size));
            lengths.add(piece.size);
        }

        Partition partition = AdUtils.partitionValues(lengths, stockLength);
        System.out.println("Stock " + AdUtils.formatDecimal(stockLength) + " mm: " + partition.fitting.size() + " pieces fit, "
                + partition.oversized.size() + " oversized");

        CutPattern pattern = new CutPattern();
        pattern.sizes.add(partition.fitting.get(0));
        pattern.sizes.add(partition.fitting.get(0));
        // Index 2 needs at least three fitting lengths, or get throws IndexOutOfBoundsException.
        // The repeated first length is what hasEnoughFrequency checks for.
        pattern.sizes.add(partition.fitting.get(2));
        System.out.println("Pattern of " + pattern.sizes.size() + " pieces fits: "
                + AdUtils.hasEnoughFrequency(pattern, partition.fitting) + ", used "
                + AdUtils.formatDecimal(AdUtils.sumValues(pattern.sizes)) + " mm");

        System.out.println("Lengths back in inches:");
        for (double length : partition.fitting) {
            // The 16 is passed as the fraction denominator, matching the sixteenth-inch style of
            // the inputs.
            System.out.println("  " + AdUtils.formatDecimal(length) + " mm = "
                    + AdUtils.formatInchFraction(length, 16, true) + "\"");
        }
    }

    private static ItemEntry entry(String size, String quantity) {
        // Only the two text fields are set; any parsing is left to expandWeightedItems.
        ItemEntry entry = new ItemEntry();
        entry.sizeText = size;
        entry.quantityText = quantity;
        return entry;
    }
}
