// Stand-in for the framework class ln.base_data.IconService: only the members this project calls.
package ln.base_data;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.other.Symbol;

/**
 * Makes Swing icons for {@link Symbol}s. Without the framework's image set, each plain symbol is drawn
 * as a small disc whose colour follows from its id; overlays of a cascading symbol are drawn smaller in
 * the lower right corner, the parts of a multi symbol side by side.
 */
public final class IconService {
	private static final IconService INSTANCE = new IconService();
	private final Map<Symbol, Icon> cache = new ConcurrentHashMap<>();

	private IconService() {
	}

	@NotNull
	public static IconService get() {
		return INSTANCE;
	}

	/** @return the icon of the symbol; null for null or NIL. */
	@Nullable
	public Icon createIcon(@Nullable Symbol symbol) {
		if (symbol == null || symbol.isNIL()) {
			return null;
		}
		return cache.computeIfAbsent(symbol, IconService::draw);
	}

	private static Icon draw(Symbol symbol) {
		List<Symbol> parts = symbol.getParts();
		int size = symbol.stringValue().endsWith("_24") ? 24 : 16;
		BufferedImage image = new BufferedImage(size * parts.size(), size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int i = 0; i < parts.size(); i++) {
			List<Symbol> layers = parts.get(i).getLayers();
			disc(g, layers.get(0), i * size + 1, 1, size - 2);
			for (Symbol overlay : layers.subList(1, layers.size())) {
				disc(g, overlay, i * size + size / 2, size / 2, size / 2);
			}
		}
		g.dispose();
		return new ImageIcon(image, symbol.stringValue());
	}

	private static void disc(Graphics2D g, Symbol symbol, int x, int y, int d) {
		float hue = (symbol.stringValue().hashCode() & 0xffff) / (float) 0xffff;
		g.setColor(Color.getHSBColor(hue, 0.6f, 0.9f));
		g.fillOval(x, y, d - 1, d - 1);
		g.setColor(Color.getHSBColor(hue, 0.8f, 0.5f));
		g.setStroke(new BasicStroke(1f));
		g.drawOval(x, y, d - 1, d - 1);
	}
}
