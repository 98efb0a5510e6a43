/*
 * Pairs a size's text form with its numeric value; the constructor sets both.
 */
package app.cut.core.model;

public class Piece {

    public String sizeText;

    public double size;

    public Piece(String sizeText, double size) {
        this.sizeText = sizeText;
        this.size = size;
    }
}
