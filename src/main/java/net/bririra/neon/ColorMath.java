/*
 * Converts between packed 0xRRGGBB integers and hue, saturation and value floats in 0..1, and
 * parses six-digit hex strings with an optional leading #.
 */
package net.bririra.neon;

public final class ColorMath {
    private ColorMath() {
    }

    public static int hsv(float hue, float saturation, float value) {
        // Wraps hue into [0, 1), so -0.25 becomes 0.75.
        hue = ((hue % 1) + 1) % 1;
        saturation = Math.clamp(saturation, 0, 1);
        value = Math.clamp(value, 0, 1);
        float h = hue * 6;
        float f = h - (int) h;
        float p = value * (1 - saturation);
        float q = value * (1 - f * saturation);
        float t = value * (1 - (1 - f) * saturation);
        // The sector decides which channel gets value, p, q or t; % 6 sends a product that rounds
        // up to 6 back to sector 0. hsv(0.5, 1, 1) gives h 3, f 0, so {0, 1, 1}, which is
        // 0x00FFFF.
        float[] rgb = switch ((int) h % 6) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
        return Math.round(rgb[0] * 255) << 16
                | Math.round(rgb[1] * 255) << 8
                | Math.round(rgb[2] * 255);
    }

    public static float[] toHsv(int rgb) {
        float r = ((rgb >> 16) & 255) / 255F;
        float g = ((rgb >> 8) & 255) / 255F;
        float b = (rgb & 255) / 255F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        // Hue is counted in sixths from the largest channel: 0x00FFFF has max g and gives 3,
        // returned as 0.5. Grays have d 0 and hue 0.
        float h = d == 0 ? 0 : max == r
                ? ((g - b) / d + 6) % 6 : max == g
                ? (b - r) / d + 2 : (r - g) / d + 4;
        return new float[]{h / 6, max == 0 ? 0 : d / max, max};
    }

    public static Integer parseHex(String input) {
        String value = input.startsWith("#") ? input.substring(1) : input;
        return value.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(value, 16) : null;
    }
}
