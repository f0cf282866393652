/*
 * Tools adapter item types: an abstract base with two final variants, a data-free Placeholder and
 * a Size2 that holds a width and a height.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter;

public abstract class ToolsItem {
    public final static class Placeholder extends ToolsItem {
        public Placeholder() {
        }
    }

    /**
     * As many tiles as there are items, sharing the screen width less the margins.
     */
    public final static class FitScreen extends ToolsItem {
        public final int itemCount;
        public final int horizontalMargin;

        public FitScreen(int itemCount, int horizontalMargin) {
            this.itemCount = itemCount;
            this.horizontalMargin = horizontalMargin;
        }
    }

    public final static class Size2 extends ToolsItem {
        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
