package hp.ov.jovw;

import static org.junit.Assert.*;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

// Browsing with the canvas, the context choice and the tree; New Window and Close.
public class BrowseTest
{
	@Test
	public void browse() throws Exception
	{
		SubmapFrame f = Support.start(Support.server(), new String[0]);
		f.canvas.dispatchEvent(new MouseEvent(f.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 70, 2, false));
		assertEquals(4, f.getSubmapId());					// net10

		// Leaving a context and picking it again swaps back its saved view.
		Support.choose(f, 1);
		assertEquals(3, f.getSubmapId());
		assertEquals(1002, f.getContextSymbol().id());
		Support.choose(f, 0);
		assertEquals(4, f.getSubmapId());
		assertEquals(2001, f.getTree().getLocationCursor().id());

		// Rows: IP Internet, net10, then router1 whose submap 5 loads on demand.
		List l = f.getTree().list;
		assertEquals("      router1", l.getItem(2));
		l.select(2);
		l.dispatchEvent(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, new Integer(2), ItemEvent.SELECTED));
		assertEquals(5, f.getSubmapId());
		assertTrue(Jovw.map.loadedSubmap(5));
		assertEquals(Support.GREEN, Support.pixel(f, 45, 45, Support.GREEN));	// if0

		Support.menu(f, 0, 0);							// Map > New Window
		SubmapFrame copy = Support.frame(1);
		assertEquals(5, copy.getSubmapId());
		assertEquals(1001, copy.getContextSymbol().id());
		assertEquals(4004, copy.getTree().getLocationCursor().id());
		Support.choose(copy, 1);
		assertEquals(3, copy.getSubmapId());

		Support.menu(copy, 0, 1);						// Map > Close
		assertTrue(Jovw.map.loadedSubmap(5));
		Support.menu(f, 0, 1);
		assertNull(Jovw.jovw);
		assertFalse(Jovw.map.loadedSubmap(5));
	}
}
