package com.amazon.mp3.card;

/**
 * Grid layout has an additional property that sets the number of items on the row as well as the space around the grid tiles.
 */
public class GridCardLayout extends CardLayout {
    private final int cardColumns;
    private final float cellSpace;

    /**
     * The space is a pixel gap. GridLayoutManager truncates it to an int, so 12.7 becomes 12.
     */
    public GridCardLayout(int columns, float space) {
        super(CardLayoutType.GRID);
        cardColumns = columns;
        cellSpace = space;
    }

    public int getCardColumns() {
        return cardColumns;
    }

    public float getCellSpace() {
        return cellSpace;
    }
}
