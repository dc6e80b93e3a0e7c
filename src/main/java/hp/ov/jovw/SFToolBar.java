/*
 * Left-aligned toolbar panel for a submap frame, holding that frame and its own menu entry cache.
 */
package hp.ov.jovw;

import java.awt.Canvas;
import java.awt.FlowLayout;
import java.awt.Panel;

class SFToolBar extends Panel {

    protected SubmapFrame frame;
    protected MenuEntryCache cache;

    SFToolBar (SubmapFrame submapFrame) {

        frame = submapFrame;
        cache = new MenuEntryCache();
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
    }

    /**
     * A blank canvas 12 pixels wide spaces the following components apart.
     */
    void addSeparator() {
        Canvas c = new Canvas();
        c.setSize(12,0);
        add(c);
    }

}
