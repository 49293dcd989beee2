// Stand-in for the framework class com.calnolio.lisa.widgets.util.ProgressIndicator: only the members this project calls.
package com.calnolio.lisa.widgets.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A spinning busy indicator: a ring of spokes, one of them highlighted, turning while it is showing.
 */
public class ProgressIndicator extends JComponent {
	private final int spokeWidth;
	private final int innerRadius;
	private final int spokes;
	private int step;
	private final Timer timer = new Timer(100, e -> {
		step = (step + 1) % Math.max(1, getSpokeCount());
		repaint();
	});

	/**
	 * @param spokeWidth  stroke width of a spoke
	 * @param innerRadius radius where the spokes start
	 * @param spokes      number of spokes
	 */
	public ProgressIndicator(int spokeWidth, int innerRadius, int spokes) {
		this.spokeWidth = spokeWidth;
		this.innerRadius = innerRadius;
		this.spokes = spokes;
	}

	private int getSpokeCount() {
		return spokes;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		int outer = Math.max(innerRadius + 1, Math.min(cx, cy) - spokeWidth);
		g2.setStroke(new BasicStroke(spokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i = 0; i < spokes; i++) {
			double angle = 2 * Math.PI * i / spokes;
			g2.setColor(i == step ? Color.DARK_GRAY : Color.LIGHT_GRAY);
			g2.drawLine(cx + (int) (innerRadius * Math.cos(angle)), cy + (int) (innerRadius * Math.sin(angle)),
					cx + (int) (outer * Math.cos(angle)), cy + (int) (outer * Math.sin(angle)));
		}
		g2.dispose();
	}
}
