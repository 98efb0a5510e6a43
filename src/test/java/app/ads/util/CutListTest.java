/*
 * Checks the cut-list helpers in AdUtils: inch and metric length text is parsed into millimetres
 * and inch fractions are formatted back, entry text is cleaned, size and quantity entries are
 * expanded into pieces with an allowance added, lengths are split against a stock limit and
 * summed, and a cut pattern is checked against the available sizes. The entries helper turns size
 * and quantity string pairs into ItemEntry lists. ShadowLog captures the reports made for text
 * that cannot be parsed.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cut.core.model.CutSettings;
import app.cut.core.model.ItemEntry;
import app.cut.core.model.Piece;
import app.cut.core.solver.CutPattern;
import app.cut.core.solver.Partition;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CutListTest {

    @Test
    public void inchEntriesBecomeMillimetresAndBack() {
        // One and a half inches is 1.5 × 25.4 = 38.1 mm.
        assertEquals(38.1, AdUtils.parseMillimeters("1 1/2"), 1e-9);
        // A backslash is accepted as the fraction bar: 0.75 × 25.4 = 19.05 mm.
        assertEquals(19.05, AdUtils.parseMillimeters("3\\4"), 1e-9);
        // Surrounding spaces are trimmed: 2 × 25.4 = 50.8 mm.
        assertEquals(50.8, AdUtils.parseMillimeters(" 2 "), 1e-9);
        // 38.1 mm is 1.5 in, which is 1 8/16 in sixteenths; true reduces this to 1 1/2, false
        // keeps the denominator of 16.
        assertEquals("1 1/2", AdUtils.formatInchFraction(38.1, 16, true));
        assertEquals("1 8/16", AdUtils.formatInchFraction(38.1, 16, false));
        // A whole number of inches prints with no fraction in either mode.
        assertEquals("2", AdUtils.formatInchFraction(50.8, 16, false));
        assertEquals("2", AdUtils.formatInchFraction(50.8, 16, true));
    }

    @Test
    public void badLengthsAreReadAsZeroAndReported() {
        // Text that cannot be parsed gives 0 instead of throwing, and each failure is reported
        // under CrashReporter, so two bad inputs give two entries.
        assertEquals(0, AdUtils.parseMillimeters("1 a/2"), 0);
        assertEquals(0, AdUtils.parseMillimeters("two"), 0);
        assertEquals(2, ShadowLog.getLogsForTag("CrashReporter").size());
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").get(1).throwable instanceof NumberFormatException);
    }

    @Test
    public void cleanValueDropsTagAndInvisibleCharacters() {
        // The leading U+FEFF, the bracketed tag and the outer spaces are removed, but the inner
        // space of the mixed number stays.
        assertEquals("12 1/4", AdUtils.cleanValue(" \ufeff12 1/4 [shelf] "));
        // Small rounding noise is dropped: 1.500001 prints as 1.5.
        assertEquals("1.5", AdUtils.formatDecimal(1.500001));
    }

    @Test
    public void inchEntriesExpandToPiecesWithAllowance() {
        CutSettings settings = new CutSettings();
        settings.useInches = true;
        settings.allowance = 3;
        // Each pair is size then quantity: "2 pcs" gives two pieces of 38.1 + 3 = 41.1 mm, then
        // one piece of 19.05 + 3 = 22.05 mm, three pieces in all, with the original size text kept
        // on each piece.
        ArrayList<Piece> pieces = AdUtils.expandWeightedItems(
                entries(new String[]{"1 1/2 [leg]", "2 pcs"}, new String[]{"3/4", "1"}), settings);
        assertEquals(3, pieces.size());
        assertEquals("1 1/2 [leg]", pieces.get(1).sizeText);
        assertEquals(41.1, pieces.get(1).size, 1e-9);
        assertEquals(22.05, pieces.get(2).size, 1e-9);
    }

    @Test
    public void metricEntriesTakeACommaAndAnEmptyListGivesNoPieces() {
        CutSettings settings = new CutSettings();
        settings.allowance = 0.5;
        // Without useInches the size is read as given and a comma works as the decimal mark: 12.5
        // + 0.5 = 13.0 mm, repeated for "3 pcs".
        ArrayList<Piece> pieces = AdUtils.expandWeightedItems(entries(new String[]{"12,5", "3 pcs"}), settings);
        assertEquals(3, pieces.size());
        assertEquals(13.0, pieces.get(2).size, 1e-9);
        assertTrue(AdUtils.expandWeightedItems(new ArrayList<>(), settings).isEmpty());
    }

    @Test
    public void lengthsSplitIntoFittingAndOversized() {
        ArrayList<Double> lengths = new ArrayList<>(Arrays.asList(500.0, 0.0, 2500.0, 2440.0, 3000.0));
        // With a limit of 2440, a length equal to the limit still fits, while 0 goes to oversized
        // with the longer lengths; order is kept and the input list is not changed.
        Partition partition = AdUtils.partitionValues(lengths, 2440);
        assertEquals(Arrays.asList(500.0, 2440.0), partition.fitting);
        assertEquals(Arrays.asList(0.0, 2500.0, 3000.0), partition.oversized);
        assertEquals(5, lengths.size());
        // 500 + 2440 = 2940.
        assertEquals(2940.0, AdUtils.sumValues(partition.fitting), 0);
    }

    @Test
    public void patternFitsOnlyWhenEachSizeIsThereOftenEnough() {
        CutPattern pattern = new CutPattern();
        // An empty pattern against any list gives false.
        assertFalse(AdUtils.hasEnoughFrequency(pattern, new ArrayList<>(Arrays.asList(1.0))));
        pattern.sizes.addAll(Arrays.asList(600.0, 600.0, 300.0));
        // The pattern needs 600 twice and 300 once; the first list has both 600s, the second has
        // only one, and the extra 900 has no effect.
        assertTrue(AdUtils.hasEnoughFrequency(pattern, new ArrayList<>(Arrays.asList(300.0, 600.0, 900.0, 600.0))));
        assertFalse(AdUtils.hasEnoughFrequency(pattern, new ArrayList<>(Arrays.asList(300.0, 600.0, 900.0))));
    }

    private static ArrayList<ItemEntry> entries(String[]... sizeAndQuantity) {
        ArrayList<ItemEntry> entries = new ArrayList<>();
        for (String[] pair : sizeAndQuantity) {
            ItemEntry entry = new ItemEntry();
            entry.sizeText = pair[0];
            entry.quantityText = pair[1];
            entries.add(entry);
        }
        return entries;
    }
}
