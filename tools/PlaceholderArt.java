import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Writes the stand-in art of src/main/res/drawable: for each drawable the code names and no file holds, one solid
 * shape in its own colour as a vector drawable. A button that shows by its image alone gets its word cut out of the
 * shape (the glyphs of the machine's DejaVu Sans Condensed Bold), so the word stays readable under an Icon's tint.
 *
 * Run from the project folder: java tools/PlaceholderArt.java
 */
public class PlaceholderArt {
    /**
     * Font.createFont throws when this file is absent, so the run stops before any drawable is
     * written.
     */
    static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf";

    /** name, shape, colour, word (or null), width and height in dp (the viewport is the same size). */
    static final Object[][] ART = {
        // the sign-in screens
        {"app_logo", "roundsquare", "#2F7DF6", null, 24, 24},
        {"onboarding_01", "circle", "#1E88E5", null, 225, 400},
        {"onboarding_02", "diamond", "#43A047", null, 225, 400},
        {"onboarding_03", "hexagon", "#F4511E", null, 225, 400},
        {"onboarding_04", "star", "#8E24AA", null, 225, 400},
        {"baseline_mail_outline_24", "envelope", "#546E7A", null, 24, 24},
        {"outline_autorenew_24", "diamond", "#00897B", null, 24, 24},
        {"btn_google_light_normal", "circle", "#DB4437", null, 24, 24},
        // the account's registration
        {"profile", "circle", "#1E88E5", "Me", 24, 24},
        {"voice_reproduction", "roundsquare", "#00897B", "Voice", 24, 24},
        // the shell: tabs, drawer, create menu
        {"home", "house", "#1E88E5", null, 24, 24},
        {"chat", "bubble", "#00ACC1", null, 24, 24},
        {"premium_membership", "star", "#FFB300", null, 24, 24},
        {"notification", "triangle", "#F4511E", null, 24, 24},
        {"activity", "diamond", "#D81B60", null, 24, 24},
        {"setting", "hexagon", "#546E7A", null, 24, 24},
        {"help", "circle", "#5E35B1", "Help", 24, 24},
        {"gartetra_info", "roundsquare", "#3949AB", null, 24, 24},
        {"logout", "arrow", "#E53935", null, 24, 24},
        {"create_new_ai", "circle", "#2F7DF6", null, 24, 24},
        {"create_new_group", "hexagon", "#00897B", null, 24, 24},
        // settings
        {"security", "shield", "#3949AB", null, 24, 24},
        {"lock", "roundsquare", "#6D4C41", null, 24, 24},
        // chat
        {"call", "pill", "#43A047", "Call", 24, 24},
        {"baseline_close_24", "octagon", "#E53935", "Close", 24, 24},
        {"good", "circle", "#D81B60", "Like", 24, 24},
        {"good_done", "hexagon", "#D81B60", "Liked", 24, 24},
        {"edit", "roundsquare", "#546E7A", "Edit", 24, 24},
        {"edit_done", "octagon", "#546E7A", "Edited", 24, 24},
        {"repeat", "circle", "#00897B", "Play", 24, 24},
        {"speaker", "diamond", "#3949AB", null, 24, 24},
        {"reply", "arrow", "#8E24AA", null, 24, 24},
        {"camera", "roundsquare", "#6D4C41", null, 24, 24},
        {"photo", "square", "#7CB342", null, 24, 24},
        {"share", "triangle", "#00ACC1", null, 24, 24},
        {"search_messages", "circle", "#546E7A", null, 24, 24},
        {"detail", "pill", "#546E7A", null, 24, 24},
        // follow requests
        {"accept", "circle", "#43A047", "Accept", 24, 24},
        {"reject", "octagon", "#E53935", "Reject", 24, 24},
        // icon and voice pickers
        {"icon_setting_change", "diamond", "#2F7DF6", null, 24, 24},
        {"voice_setting_change", "triangle", "#2F7DF6", null, 24, 24},
        {"img_setting_change", "square", "#2F7DF6", null, 24, 24},
        {"recording_voice_select", "circle", "#E53935", "Record", 24, 24},
        {"multiple_choice", "diamond", "#F4511E", null, 24, 24},
        {"friend_voice_select", "hexagon", "#1E88E5", null, 24, 24},
    };

    public static void main(String[] args) throws Exception {
        // The size only sets the outline's precision; word() rescales the glyphs to fit their box.
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT)).deriveFont(100f);
        for (Object[] a : ART) {
            String name = (String) a[0], kind = (String) a[1], colour = (String) a[2], word = (String) a[3];
            int w = (Integer) a[4], h = (Integer) a[5];
            // the shape fills a square of the smaller side, centred, with a small margin
            double side = Math.min(w, h) * (w == h ? 1.0 : 0.8);
            double x0 = (w - side) / 2, y0 = (h - side) / 2;
            // A 4% margin on each side, so the shape spans 92%: for 24 dp, 22.08 starting at 0.96.
            Shape shape = shape(kind, x0 + side * 0.04, y0 + side * 0.04, side * 0.92);
            // the word's glyphs lie inside the shape: filled even-odd, they are holes in it
            Path2D area = new Path2D.Double(shape);
            // The glyphs are appended unconnected, so each contour stays its own subpath. Under
            // evenOdd a glyph is a hole, and a counter inside it, such as the one in 'e', is
            // filled again.
            if (word != null) area.append(word(font, word, textBox(kind, shape.getBounds2D())), false);
            String description = "a " + kind.replace('_', ' ') + " in " + colour
                + (word == null ? "" : ", the word \"" + word + "\" cut out");
            // fillType must stay evenOdd; with nonZero the word's holes fill in, because the glyph
            // winding is not opposed to the shape's.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!-- Stand-in art (tools/PlaceholderArt.java): " + description + ". -->\n"
                + "<vector xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    android:width=\"" + w + "dp\" android:height=\"" + h + "dp\"\n"
                + "    android:viewportWidth=\"" + w + "\" android:viewportHeight=\"" + h + "\">\n"
                + "    <path android:fillColor=\"" + colour + "\" android:fillType=\"evenOdd\"\n"
                + "        android:pathData=\"" + pathData(area) + "\" />\n"
                + "</vector>\n";
            // Overwrites a file of the same name. No folder is created, so src/main/res/drawable
            // must exist, relative to the working directory.
            Files.writeString(new File("src/main/res/drawable/" + name + ".xml").toPath(), xml);
        }
    }

    /**
     * s is the side of the square the shape fits in; the numbers below are fractions of s.
     */
    static Shape shape(String kind, double x, double y, double s) {
        switch (kind) {
            case "circle": return new Ellipse2D.Double(x, y, s, s);
            case "square": return new Rectangle2D.Double(x + s * 0.06, y + s * 0.06, s * 0.88, s * 0.88);
            case "roundsquare": return new RoundRectangle2D.Double(x, y, s, s, s * 0.35, s * 0.35);
            // The height is 0.56·s, centred (0.22 + 0.56 + 0.22). Arcs equal to the height make
            // both ends semicircles.
            case "pill": return new RoundRectangle2D.Double(x, y + s * 0.22, s, s * 0.56, s * 0.56, s * 0.56);
            case "envelope": return new RoundRectangle2D.Double(x, y + s * 0.15, s, s * 0.7, s * 0.12, s * 0.12);
            case "bubble": return new Ellipse2D.Double(x, y + s * 0.1, s, s * 0.8);
            case "diamond": return polygon(x, y, s, 0.5, 0, 1, 0.5, 0.5, 1, 0, 0.5);
            case "triangle": return polygon(x, y, s, 0.5, 0.05, 1, 0.93, 0, 0.93);
            case "hexagon": return regular(x, y, s, 6, 0);
            // The π/8 offset puts flat edges at the top, bottom and sides; the hexagon's 0 start
            // gives a vertex at the right and flat top and bottom.
            case "octagon": return regular(x, y, s, 8, Math.PI / 8);
            case "house": return polygon(x, y, s, 0.5, 0, 1, 0.45, 0.88, 0.45, 0.88, 1, 0.12, 1, 0.12, 0.45, 0, 0.45);
            case "shield": return polygon(x, y, s, 0.08, 0.05, 0.92, 0.05, 0.92, 0.55, 0.5, 1, 0.08, 0.55);
            case "arrow": return polygon(x, y, s, 0, 0.25, 0.55, 0.25, 0.55, 0, 1, 0.5, 0.55, 1, 0.55, 0.75, 0, 0.75);
            case "star": {
                Path2D p = new Path2D.Double();
                for (int i = 0; i < 10; i++) {
                    // Ten points 36° apart, starting straight up, alternating outer radius 0.5·s
                    // and inner radius 0.22·s. The centre sits at 0.53·s because the lower tips
                    // reach only about 0.81 of the radius: top tip 0.03·s, bottom tips about
                    // 0.93·s.
                    double r = (i % 2 == 0 ? 0.5 : 0.22) * s, t = -Math.PI / 2 + i * Math.PI / 5;
                    double px = x + s / 2 + r * Math.cos(t), py = y + s * 0.53 + r * Math.sin(t);
                    if (i == 0) p.moveTo(px, py); else p.lineTo(px, py);
                }
                p.closePath();
                return p;
            }
            // A kind not listed here stops the whole run.
            default: throw new IllegalArgumentException(kind);
        }
    }

    /**
     * xy holds x,y pairs as fractions of s; an odd count throws ArrayIndexOutOfBoundsException.
     */
    static Shape polygon(double x, double y, double s, double... xy) {
        Path2D p = new Path2D.Double();
        for (int i = 0; i < xy.length; i += 2) {
            if (i == 0) p.moveTo(x + xy[i] * s, y + xy[i + 1] * s); else p.lineTo(x + xy[i] * s, y + xy[i + 1] * s);
        }
        p.closePath();
        return p;
    }

    /**
     * Inscribed in the circle of diameter s, with the first vertex at angle start.
     */
    static Shape regular(double x, double y, double s, int n, double start) {
        Path2D p = new Path2D.Double();
        for (int i = 0; i < n; i++) {
            double t = start + i * 2 * Math.PI / n;
            double px = x + s / 2 + s / 2 * Math.cos(t), py = y + s / 2 + s / 2 * Math.sin(t);
            if (i == 0) p.moveTo(px, py); else p.lineTo(px, py);
        }
        p.closePath();
        return p;
    }

    /** The box inside the shape that the word is fitted into. */
    static Rectangle2D textBox(String kind, Rectangle2D b) {
        // By default 78% of the width and 42% of the height of the shape's bounds. Round squares
        // and pills fill more of their bounds, so they get more. For a 24 dp pill, bounds of
        // 22.08×12.36 give a box of 18.99×6.18.
        double fw = 0.78, fh = 0.42;
        if (kind.equals("roundsquare") || kind.equals("pill")) { fw = 0.86; fh = 0.5; }
        return new Rectangle2D.Double(b.getCenterX() - b.getWidth() * fw / 2, b.getCenterY() - b.getHeight() * fh / 2,
            b.getWidth() * fw, b.getHeight() * fh);
    }

    /** The outline of the word, scaled to fit the box and centred in it. */
    static Shape word(Font font, String word, Rectangle2D box) {
        // Identity transform, with antialiasing and fractional metrics, so the outline does not
        // depend on any screen.
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Shape outline = font.createGlyphVector(frc, word).getOutline();
        Rectangle2D b = outline.getBounds2D();
        // One scale for both axes keeps the glyphs' proportions; the smaller ratio makes the word
        // fit both ways. An empty word has zero bounds and would make k infinite; ART holds none.
        double k = Math.min(box.getWidth() / b.getWidth(), box.getHeight() / b.getHeight());
        AffineTransform t = new AffineTransform();
        // The transforms apply last first: the glyphs' centre goes to the origin, is scaled by k,
        // then moves to the box centre.
        t.translate(box.getCenterX(), box.getCenterY());
        t.scale(k, k);
        t.translate(-b.getCenterX(), -b.getCenterY());
        return t.createTransformedShape(outline);
    }

    static String pathData(Shape shape) {
        StringBuilder sb = new StringBuilder();
        double[] c = new double[6];
        // A null transform and no flattening keep curves as Q/C segments, so circles stay cubics.
        // The iterator's winding rule is dropped, so only the XML's evenOdd decides the fill.
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO: sb.append('M').append(n(c, 2)); break;
                case PathIterator.SEG_LINETO: sb.append('L').append(n(c, 2)); break;
                case PathIterator.SEG_QUADTO: sb.append('Q').append(n(c, 4)); break;
                case PathIterator.SEG_CUBICTO: sb.append('C').append(n(c, 6)); break;
                case PathIterator.SEG_CLOSE: sb.append('Z'); break;
            }
        }
        return sb.toString();
    }

    /**
     * Pairs are joined by commas and separated by spaces, as in "1.5,2 3,4".
     */
    static String n(double[] c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(i % 2 == 0 ? ' ' : ',');
            // Locale.ROOT keeps '.' as the decimal point. Trailing zeros and a bare point are
            // stripped: "12.50" becomes "12.5", "3.00" becomes "3", "0.00" becomes "0".
            sb.append(String.format(Locale.ROOT, "%.2f", c[i]).replaceAll("\\.?0+$", ""));
        }
        return sb.toString();
    }
}
