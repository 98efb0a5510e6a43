/*
 * Pairs a size and a quantity, both kept only as text.
 */
package app.cut.core.model;

public class ItemEntry {

    public String sizeText;

    public String quantityText;
}
