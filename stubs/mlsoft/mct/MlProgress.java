// Stand-in for MlProgress of the widget toolkit mlsoft.mct, which no registry serves;
// written from its caller (Jovw) only.
package mlsoft.mct;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

// -- MlProgress
// A bar filled in proportion to value / complete value, with the percentage on it.

public class MlProgress extends Canvas
{
	private int complete = 100;
	private int value;

	public void setCompleteValue(int v) { complete = v; }
	public void setValue(int v) { value = v; }
	public void updateDisplay() { repaint(); }

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = d.width - 20, h = d.height - 20;
		g.setColor(Color.white);
		g.fillRect(10, 10, w, h);
		g.setColor(Color.blue);
		g.fillRect(10, 10, w * value / complete, h);
		g.setColor(Color.black);
		g.drawRect(10, 10, w, h);
		g.setColor(Color.gray);
		g.drawString(100 * value / complete + "%", d.width / 2 - 10, d.height / 2 + 5);
	}
}
