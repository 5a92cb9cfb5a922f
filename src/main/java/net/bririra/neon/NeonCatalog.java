/*
 * Holds the fixed neon tables: six colour names, twelve form names and three material names as
 * public arrays, plus three lookups keyed by those names that return a light level, a packed RGB
 * tint and a collision shape. The lookups are independent switches with no shared state, so they
 * may be called in any order. Each throws IllegalArgumentException for a name it does not list, so
 * a name added to COLORS needs a case in color, and one added to FORMS needs a case in both light
 * and shape. MATERIALS has no lookup here.
 */
package net.bririra.neon;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The neon catalog: the colours, the tile forms (shape + light emission) and the
 *  carrier materials. */
public final class NeonCatalog {

    /** Every neon colour. */
    public static final String[] COLORS = {"cyan", "pink", "violet", "amber", "lime", "ice"};

    /** Every tile form. */
    public static final String[] FORMS = {
            "channel", "strip", "elbow", "louver", "sign", "blade", "holo", "bollard",
            "arch", "cloud", "flower", "fairy"};

    /** The carrier materials. */
    public static final String[] MATERIALS = {"carbon_panel", "brushed_alloy", "basalt_tiles"};

    /** Block light emitted by every form, 0–15. */
    public static int light(String form) {
        // Every entry of FORMS maps to a level here; a null form makes the string switch throw
        // NullPointerException before any case is tested.
        return switch (form) {
            // bollard and arch are the only forms at the maximum level 15.
            case "bollard" -> 15;
            case "arch" -> 15;
            // fairy is the only form below 14, at 13.
            case "fairy" -> 13;
            // These seven forms and the two on the next line all give 14, so nine of the twelve
            // forms emit the same light.
            case "strip", "louver", "sign", "blade", "holo", "cloud", "flower" -> 14;
            case "channel", "elbow" -> 14;
            // The exception message is the rejected name itself, so a call with "lamp" fails with
            // message "lamp".
            default -> throw new IllegalArgumentException(form);
        };
    }

    /** Packed 0xRRGGBB tint per colour. */
    public static int color(String color) {
        // Each value packs red, green and blue into one byte apiece: 0x30EBFF splits into red 0x30
        // (48), green 0xEB (235) and blue 0xFF (255). No alpha byte is set, so the top byte of
        // every result is 0.
        return switch (color) {
            case "cyan" -> 0x30EBFF;
            case "pink" -> 0xFF42A4;
            case "violet" -> 0xAF5BFF;
            case "amber" -> 0xFFA743;
            case "lime" -> 0x4BFF9E;
            case "ice" -> 0xB1E9FF;
            // Names are matched exactly and case-sensitively, so "Cyan" lands here; a null name
            // throws NullPointerException from the switch instead.
            default -> throw new IllegalArgumentException(color);
        };
    }

    /** Collision/selection shape per tile form, in model coordinates (0..16). */
    public static VoxelShape shape(String form) {
        // Block.box takes pixel coordinates in 0..16 and scales them by 1/16 to block units, so
        // Block.box(0, 0, 2, 16, 16, 16) fills the whole block except the 2-pixel layer at z 0..2.
        // Each case unions its boxes onto Shapes.empty() with Shapes.or; nothing is cached, so
        // every call builds the union again.
        return switch (form) {
            // A full-face body from z 2 to 16, then in the front 2-pixel layer a top bar (y
            // 11..16) and a bottom bar (y 0..5) framing a recess at z 1.25..2 between y 5 and 11,
            // with a 2-pixel ridge at y 7..9 standing forward to z 0.75.
            case "channel" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 0, 2, 16, 16, 16),
                    Block.box(0, 0, 0, 16, 5, 2),
                    Block.box(0, 11, 0, 16, 16, 2),
                    Block.box(0, 5, 1.25, 16, 11, 2),
                    Block.box(0, 7, 0.75, 16, 9, 1.25));
            // A bar on the z=16 face: three full-width boxes step forward from z 16 to 11.5 while
            // narrowing vertically from 6 to 4 to 2 pixels, all centred on y 8.
            case "strip" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 5, 13, 16, 11, 16),
                    Block.box(0, 6, 12, 16, 10, 13),
                    Block.box(0, 7, 11.5, 16, 9, 12));
            // The strip profile bent into an L: each of its three layers is split into a
            // horizontal arm starting at x 0 and a vertical arm rising to y 16, and the arms
            // overlap at the corner, e.g. the front layer's x 0..9 arm and its x 7..9 riser.
            case "elbow" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 5, 13, 5, 11, 16),
                    Block.box(5, 5, 13, 11, 16, 16),
                    Block.box(0, 6, 12, 6, 10, 13),
                    Block.box(6, 6, 12, 10, 16, 13),
                    Block.box(0, 7, 11.5, 9, 9, 12),
                    Block.box(7, 9, 11.5, 9, 16, 12));
            // A full-face body from z 2 to 16 with a raised inset (x 2..14, z 1.75..2) between two
            // 2-pixel side posts; the six slats in front run x 2..14, each 1.5 pixels deep and
            // tall, at irregular heights so that slat 6 ends flush at y 16.
            case "louver" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 0, 2, 16, 16, 16),
                    Block.box(2, 1, 1.75, 14, 15, 2),
                    Block.box(0, 0, 0, 2, 16, 2),
                    Block.box(14, 0, 0, 16, 16, 2),
                    Block.box(2, 0, 0, 14, 1.5, 1.5),      // slat 1
                    Block.box(2, 3, 0, 14, 4.5, 1.5),      // slat 2
                    Block.box(2, 6, 0, 14, 7.5, 1.5),      // slat 3
                    Block.box(2, 9, 0, 14, 10.5, 1.5),     // slat 4
                    Block.box(2, 12, 0, 14, 13.5, 1.5),    // slat 5
                    Block.box(2, 14.5, 0, 14, 16, 1.5));   // slat 6
            // A stepped panel on the z=16 face: a full back plate, then three insets each 0.5
            // pixel smaller per side, ending in a face at z 11.98..12 only 0.02 pixel deep. The
            // last two boxes are 1-pixel-wide corner pieces at the lower left (y 0..5) and upper
            // right (y 11..16) that reach forward to z 11.5.
            case "sign" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 0, 13, 16, 16, 16),
                    Block.box(0.5, 0.5, 12.5, 15.5, 15.5, 13),
                    Block.box(1, 1, 12, 15, 15, 12.5),
                    Block.box(1, 1, 11.98, 15, 15, 12),
                    Block.box(0, 0, 11.5, 1, 5, 12),
                    Block.box(15, 11, 11.5, 16, 16, 12));
            // A vertical fin 4 pixels wide in x (6..10) projecting from the z=16 face toward z 0.
            // Two brackets at z 12..16 (y 2..4 and 13..15) hold top and bottom rails and a 3-pixel
            // core, which carries 0.05-pixel side layers and a 0.5-pixel front edge.
            case "blade" -> Shapes.or(Shapes.empty(),
                    Block.box(6, 13, 12, 10, 15, 16),
                    Block.box(6, 2, 12, 10, 4, 16),
                    Block.box(6.5, 1, 0.5, 9.5, 15, 12),
                    Block.box(6, 0, 0, 10, 1, 12),
                    Block.box(6, 15, 0, 10, 16, 12),
                    Block.box(6.45, 1, 1, 6.5, 15, 11),
                    Block.box(9.5, 1, 1, 9.55, 15, 11),
                    Block.box(6.5, 1, 0, 9.5, 15, 0.5));
            // A floor-standing stepped base only: tiers 14, 10 and 6 pixels square, each centred
            // on x and z 8, stacking to a total height of 3.5 pixels.
            case "holo" -> Shapes.or(Shapes.empty(),
                    Block.box(1, 0, 1, 15, 2, 15),
                    Block.box(3, 2, 3, 13, 3, 13),
                    Block.box(5, 3, 5, 11, 3.5, 11));
            // A floor-standing post: a 10x10 foot, a 2x2 stem up to y 7, then alternating 8- and
            // 6-pixel layers above it, topped by a 4x4 cap whose top sits at y 13.5.
            case "bollard" -> Shapes.or(Shapes.empty(),
                    Block.box(3, 0, 3, 13, 1, 13),
                    Block.box(7, 1, 7, 9, 7, 9),
                    Block.box(4, 7, 4, 12, 8, 12),
                    Block.box(5, 8, 5, 11, 11, 11),
                    Block.box(4, 11, 4, 12, 12, 12),
                    Block.box(5, 12, 5, 11, 13, 11),
                    Block.box(6, 13, 6, 10, 13.5, 10));
            // A floor base stepping up to y 2 with two feet, then the arch outline as
            // 0.5-pixel-tall slices in the thin layer z 7.5..8.05, with a left and a right piece
            // at each height from y 4 up to the single top piece at 14.5..15. The x ranges are not
            // exact mirrors about x 8 (4..7.5 pairs with 9..12), so each side has to be edited on
            // its own.
            case "arch" -> Shapes.or(Shapes.empty(),
                    Block.box(1, 0, 4, 15, 1.5, 12),
                    Block.box(2, 1.5, 5, 14, 2, 11),
                    Block.box(2, 2, 8.1, 3.5, 5, 9),
                    Block.box(12.5, 2, 8.1, 14, 5, 9),
                    Block.box(6.5, 14.5, 7.5, 9.5, 15, 8.05),
                    Block.box(5.5, 14, 7.5, 10.5, 14.5, 8.05),
                    Block.box(5, 13.5, 7.5, 11, 14, 8.05),
                    Block.box(4.5, 13, 7.5, 11.5, 13.5, 8.05),
                    Block.box(4, 12.5, 7.5, 7.5, 13, 8.05),
                    Block.box(9, 12.5, 7.5, 12, 13, 8.05),
                    Block.box(3.5, 12, 7.5, 6.5, 12.5, 8.05),
                    Block.box(10, 12, 7.5, 12.5, 12.5, 8.05),
                    Block.box(3, 11.5, 7.5, 6, 12, 8.05),
                    Block.box(10.5, 11.5, 7.5, 13, 12, 8.05),
                    Block.box(3, 11, 7.5, 5.5, 11.5, 8.05),
                    Block.box(11, 11, 7.5, 13, 11.5, 8.05),
                    Block.box(2.5, 10.5, 7.5, 5, 11, 8.05),
                    Block.box(11.5, 10.5, 7.5, 13.5, 11, 8.05),
                    Block.box(2.5, 10, 7.5, 5, 10.5, 8.05),
                    Block.box(11.5, 10, 7.5, 13.5, 10.5, 8.05),
                    Block.box(2.5, 9.5, 7.5, 5, 10, 8.05),
                    Block.box(11.5, 9.5, 7.5, 13.5, 10, 8.05),
                    Block.box(2, 9, 7.5, 4.5, 9.5, 8.05),
                    Block.box(12, 9, 7.5, 14, 9.5, 8.05),
                    Block.box(2, 8.5, 7.5, 4.5, 9, 8.05),
                    Block.box(12, 8.5, 7.5, 14, 9, 8.05),
                    Block.box(2, 8, 7.5, 4.5, 8.5, 8.05),
                    Block.box(12, 8, 7.5, 14, 8.5, 8.05),
                    Block.box(1.5, 7.5, 7.5, 4, 8, 8.05),
                    Block.box(12.5, 7.5, 7.5, 14.5, 8, 8.05),
                    Block.box(1.5, 7, 7.5, 4, 7.5, 8.05),
                    Block.box(12.5, 7, 7.5, 14.5, 7.5, 8.05),
                    Block.box(1.5, 6.5, 7.5, 4, 7, 8.05),
                    Block.box(12.5, 6.5, 7.5, 14.5, 7, 8.05),
                    Block.box(1.5, 6, 7.5, 4, 6.5, 8.05),
                    Block.box(12.5, 6, 7.5, 14.5, 6.5, 8.05),
                    Block.box(1.5, 5.5, 7.5, 4, 6, 8.05),
                    Block.box(12.5, 5.5, 7.5, 14.5, 6, 8.05),
                    Block.box(1.5, 5, 7.5, 4, 5.5, 8.05),
                    Block.box(12.5, 5, 7.5, 14.5, 5.5, 8.05),
                    Block.box(1.5, 4.5, 7.5, 4, 5, 8.05),
                    Block.box(12.5, 4.5, 7.5, 14.5, 5, 8.05),
                    Block.box(2, 4, 7.5, 3, 4.5, 8.05),
                    Block.box(13, 4, 7.5, 14, 4.5, 8.05));
            // A mount on the z=16 face (a 10x10 plate, then a 6x6 boss reaching z 12.5) carrying
            // an outline drawn as 0.5-pixel rows in the layer z 11.5..12.05, from y 14.5 down to
            // 4; a row holds one box per run of filled pixels, so some heights have two or three
            // boxes.
            case "cloud" -> Shapes.or(Shapes.empty(),
                    Block.box(3, 3, 14, 13, 13, 16),
                    Block.box(5, 5, 12.5, 11, 11, 14),
                    Block.box(6, 14.5, 11.5, 6.5, 15, 12.05),
                    Block.box(5.5, 14, 11.5, 7, 14.5, 12.05),
                    Block.box(8.5, 14, 11.5, 9, 14.5, 12.05),
                    Block.box(4, 13.5, 11.5, 4.5, 14, 12.05),
                    Block.box(5.5, 13.5, 11.5, 10, 14, 12.05),
                    Block.box(3.5, 13, 11.5, 10.5, 13.5, 12.05),
                    Block.box(4, 12.5, 11.5, 6, 13, 12.05),
                    Block.box(8.5, 12.5, 11.5, 10.5, 13, 12.05),
                    Block.box(4, 12, 11.5, 5.5, 12.5, 12.05),
                    Block.box(9, 12, 11.5, 11, 12.5, 12.05),
                    Block.box(12.5, 12, 11.5, 13, 12.5, 12.05),
                    Block.box(4, 11.5, 11.5, 5.5, 12, 12.05),
                    Block.box(9.5, 11.5, 11.5, 14, 12, 12.05),
                    Block.box(3.5, 11, 11.5, 5, 11.5, 12.05),
                    Block.box(9.5, 11, 11.5, 14.5, 11.5, 12.05),
                    Block.box(1.5, 10.5, 11.5, 2, 11, 12.05),
                    Block.box(3, 10.5, 11.5, 5, 11, 12.05),
                    Block.box(10, 10.5, 11.5, 15, 11, 12.05),
                    Block.box(1, 10, 11.5, 5, 10.5, 12.05),
                    Block.box(13, 10, 11.5, 15.5, 10.5, 12.05),
                    Block.box(1.5, 9.5, 11.5, 4.5, 10, 12.05),
                    Block.box(13.5, 9.5, 11.5, 15.5, 10, 12.05),
                    Block.box(1.5, 9, 11.5, 2.5, 9.5, 12.05),
                    Block.box(14, 9, 11.5, 15.5, 9.5, 12.05),
                    Block.box(0.5, 8.5, 11.5, 2.5, 9, 12.05),
                    Block.box(14, 8.5, 11.5, 15.5, 9, 12.05),
                    Block.box(0, 8, 11.5, 2, 8.5, 12.05),
                    Block.box(14.5, 8, 11.5, 15.5, 8.5, 12.05),
                    Block.box(0.5, 7.5, 11.5, 2, 8, 12.05),
                    Block.box(14.5, 7.5, 11.5, 16, 8, 12.05),
                    Block.box(0.5, 7, 11.5, 2, 7.5, 12.05),
                    Block.box(14, 7, 11.5, 16, 7.5, 12.05),
                    Block.box(1, 6.5, 11.5, 2, 7, 12.05),
                    Block.box(14, 6.5, 11.5, 16, 7, 12.05),
                    Block.box(0.5, 6, 11.5, 2.5, 6.5, 12.05),
                    Block.box(13.5, 6, 11.5, 16, 6.5, 12.05),
                    Block.box(1, 5.5, 11.5, 3, 6, 12.05),
                    Block.box(12.5, 5.5, 11.5, 15.5, 6, 12.05),
                    Block.box(1, 5, 11.5, 15, 5.5, 12.05),
                    Block.box(2, 4.5, 11.5, 14.5, 5, 12.05),
                    Block.box(2.5, 4, 11.5, 14, 4.5, 12.05));
            // Laid out like cloud, but with a three-step mount whose smallest step (z 10.75..11.5)
            // stands in front of the outline layer z 11.5..12.05; the outline rows run from y 14
            // down to 1.
            case "flower" -> Shapes.or(Shapes.empty(),
                    Block.box(5, 5, 14, 11, 11, 16),
                    Block.box(6.5, 6.5, 11.5, 9.5, 9.5, 14),
                    Block.box(7, 7, 10.75, 9, 9, 11.5),
                    Block.box(9, 14, 11.5, 10.5, 14.5, 12.05),
                    Block.box(8.5, 13.5, 11.5, 11, 14, 12.05),
                    Block.box(8, 13, 11.5, 11, 13.5, 12.05),
                    Block.box(7.5, 12.5, 11.5, 9.5, 13, 12.05),
                    Block.box(10, 12.5, 11.5, 11, 13, 12.05),
                    Block.box(3, 12, 11.5, 5, 12.5, 12.05),
                    Block.box(7.5, 12, 11.5, 9, 12.5, 12.05),
                    Block.box(10, 12, 11.5, 11, 12.5, 12.05),
                    Block.box(2.5, 11.5, 11.5, 6, 12, 12.05),
                    Block.box(7, 11.5, 11.5, 8.5, 12, 12.05),
                    Block.box(10, 11.5, 11.5, 11, 12, 12.05),
                    Block.box(2.5, 11, 11.5, 4, 11.5, 12.05),
                    Block.box(5, 11, 11.5, 8.5, 11.5, 12.05),
                    Block.box(10, 11, 11.5, 11, 11.5, 12.05),
                    Block.box(2.5, 10.5, 11.5, 4, 11, 12.05),
                    Block.box(5.5, 10.5, 11.5, 8.5, 11, 12.05),
                    Block.box(10, 10.5, 11.5, 11, 11, 12.05),
                    Block.box(2.5, 10, 11.5, 4, 10.5, 12.05),
                    Block.box(6.5, 10, 11.5, 8.5, 10.5, 12.05),
                    Block.box(9.5, 10, 11.5, 10.5, 10.5, 12.05),
                    Block.box(3, 9.5, 11.5, 4.5, 10, 12.05),
                    Block.box(9.5, 9.5, 11.5, 12.5, 10, 12.05),
                    Block.box(3.5, 9, 11.5, 5, 9.5, 12.05),
                    Block.box(9.5, 9, 11.5, 14, 9.5, 12.05),
                    Block.box(4, 8.5, 11.5, 5.5, 9, 12.05),
                    Block.box(12.5, 8.5, 11.5, 14.5, 9, 12.05),
                    Block.box(4.5, 8, 11.5, 6, 8.5, 12.05),
                    Block.box(13.5, 8, 11.5, 14.5, 8.5, 12.05),
                    Block.box(4.5, 7.5, 11.5, 6.5, 8, 12.05),
                    Block.box(13.5, 7.5, 11.5, 14.5, 8, 12.05),
                    Block.box(4, 7, 11.5, 6, 7.5, 12.05),
                    Block.box(12.5, 7, 11.5, 14.5, 7.5, 12.05),
                    Block.box(3.5, 6.5, 11.5, 5.5, 7, 12.05),
                    Block.box(9.5, 6.5, 11.5, 14.5, 7, 12.05),
                    Block.box(3, 6, 11.5, 5, 6.5, 12.05),
                    Block.box(9.5, 6, 11.5, 14, 6.5, 12.05),
                    Block.box(2.5, 5.5, 11.5, 4.5, 6, 12.05),
                    Block.box(6.5, 5.5, 11.5, 8, 6, 12.05),
                    Block.box(9.5, 5.5, 11.5, 12.5, 6, 12.05),
                    Block.box(2.5, 5, 11.5, 4, 5.5, 12.05),
                    Block.box(5.5, 5, 11.5, 8.5, 5.5, 12.05),
                    Block.box(10, 5, 11.5, 11, 5.5, 12.05),
                    Block.box(2.5, 4.5, 11.5, 4, 5, 12.05),
                    Block.box(5, 4.5, 11.5, 8.5, 5, 12.05),
                    Block.box(10, 4.5, 11.5, 11, 5, 12.05),
                    Block.box(2.5, 4, 11.5, 8.5, 4.5, 12.05),
                    Block.box(10, 4, 11.5, 11, 4.5, 12.05),
                    Block.box(3, 3.5, 11.5, 6, 4, 12.05),
                    Block.box(7.5, 3.5, 11.5, 8.5, 4, 12.05),
                    Block.box(10, 3.5, 11.5, 11, 4, 12.05),
                    Block.box(3.5, 3, 11.5, 5, 3.5, 12.05),
                    Block.box(7.5, 3, 11.5, 9, 3.5, 12.05),
                    Block.box(10, 3, 11.5, 11, 3.5, 12.05),
                    Block.box(8, 2.5, 11.5, 9.5, 3, 12.05),
                    Block.box(10, 2.5, 11.5, 11, 3, 12.05),
                    Block.box(8.5, 2, 11.5, 11, 2.5, 12.05),
                    Block.box(9, 1.5, 11.5, 11, 2, 12.05),
                    Block.box(9.5, 1, 11.5, 10.5, 1.5, 12.05));
            // Two 1-pixel end posts at x 0..1 and 15..16 hang a string of fourteen 1-pixel-wide,
            // 0.4-tall segments at z 14..14.4. Each segment's bottom follows 10 + (x − 8)² ·
            // 0.16/3 at its centre x, so x 1.5 gives 12.2533 and x 7.5 gives 10.0133, the lowest
            // point. Five bulbs centred on x 2, 5, 8, 11 and 14 each stack a cap (0.8 wide, 1.2
            // tall), a body (1.6 wide, 1.5 tall) and a tip (0.9 wide, 0.5 tall) below the string.
            case "fairy" -> Shapes.or(Shapes.empty(),
                    Block.box(0, 12, 14, 1, 15, 16),
                    Block.box(15, 12, 14, 16, 15, 16),
                    Block.box(1, 12.253333333333334, 14, 2, 12.653333333333334, 14.4),
                    Block.box(2, 11.613333333333333, 14, 3, 12.013333333333334, 14.4),
                    Block.box(3, 11.08, 14, 4, 11.48, 14.4),
                    Block.box(4, 10.653333333333332, 14, 5, 11.053333333333333, 14.4),
                    Block.box(5, 10.333333333333334, 14, 6, 10.733333333333334, 14.4),
                    Block.box(6, 10.12, 14, 7, 10.52, 14.4),
                    Block.box(7, 10.013333333333334, 14, 8, 10.413333333333334, 14.4),
                    Block.box(8, 10.013333333333334, 14, 9, 10.413333333333334, 14.4),
                    Block.box(9, 10.12, 14, 10, 10.52, 14.4),
                    Block.box(10, 10.333333333333334, 14, 11, 10.733333333333334, 14.4),
                    Block.box(11, 10.653333333333332, 14, 12, 11.053333333333333, 14.4),
                    Block.box(12, 11.08, 14, 13, 11.48, 14.4),
                    Block.box(13, 11.613333333333333, 14, 14, 12.013333333333334, 14.4),
                    Block.box(14, 12.253333333333334, 14, 15, 12.653333333333334, 14.4),
                    Block.box(1.6, 11.6, 13.7, 2.4, 12.8, 14.6),
                    Block.box(1.2, 10.1, 13.2, 2.8, 11.6, 14.8),
                    Block.box(1.55, 9.6, 13.55, 2.45, 10.1, 14.45),
                    Block.box(4.6, 9.9, 13.7, 5.4, 11.100000000000001, 14.6),
                    Block.box(4.2, 8.4, 13.2, 5.8, 9.9, 14.8),
                    Block.box(4.55, 7.9, 13.55, 5.45, 8.4, 14.45),
                    Block.box(7.6, 9.5, 13.7, 8.4, 10.7, 14.6),
                    Block.box(7.2, 8, 13.2, 8.8, 9.5, 14.8),
                    Block.box(7.55, 7.5, 13.55, 8.45, 8, 14.45),
                    Block.box(10.6, 9.9, 13.7, 11.4, 11.100000000000001, 14.6),
                    Block.box(10.2, 8.4, 13.2, 11.8, 9.9, 14.8),
                    Block.box(10.55, 7.9, 13.55, 11.45, 8.4, 14.45),
                    Block.box(13.6, 11.6, 13.7, 14.4, 12.8, 14.6),
                    Block.box(13.2, 10.1, 13.2, 14.8, 11.6, 14.8),
                    Block.box(13.55, 9.6, 13.55, 14.45, 10.1, 14.45));
            // Any name outside FORMS ends here, so a form listed in FORMS but missing a case fails
            // only when its shape is first asked for.
            default -> throw new IllegalArgumentException(form);
        };
    }
}
