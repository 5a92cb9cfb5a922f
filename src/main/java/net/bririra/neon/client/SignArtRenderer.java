/*
 * Draws the panel of an editable neon sign block entity each frame. Custom art goes through
 * texture(), which keys a SignArtMaterial on the art, lit state and glow, and registers a
 * SignArtTexture under a new numbered id the first time that key is seen. Signs without art use a
 * stock PNG chosen from the block type, lit state and glow. endFrame trims the shared cache after
 * every frame, and clearCache empties it completely. render rotates the pose to the block's facing
 * and emits one or two quads through face and vertex, in sixteenths of a block.
 */
package net.bririra.neon.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.LinkedHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.bririra.neon.LightSettings;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.NeonBlockEntity;
import net.bririra.neon.SignArt;
import net.bririra.neon.SignArtMaterial;

/** Draws a sign's panel: its custom art if set, otherwise the stock texture. */
public final class SignArtRenderer implements BlockEntityRenderer<NeonBlockEntity> {
	/** Access-ordered so that endFrame can release the least recently used textures first. */
	private static final LinkedHashMap<SignArtMaterial, ResourceLocation> CACHE = new LinkedHashMap<>(32, 0.75F, true);
	/**
	 * Gives each registered texture a fresh path suffix. It is never reset, not even by
	 * clearCache, so a released id is not handed out again.
	 */
	private static long nextTexture;

	public SignArtRenderer(BlockEntityRendererProvider.Context unused) {
	}

	/**
	 * Releases every cached texture from the texture manager and empties the map, so later renders
	 * register new ones.
	 */
	public static void clearCache() {
		var manager = Minecraft.getInstance().getTextureManager();
		CACHE.values().forEach(manager::release);
		CACHE.clear();
	}

	/**
	 * The get also marks a hit as most recently used. On a miss the counter names the new texture,
	 * giving dynamic/sign_art/0, then dynamic/sign_art/1, and so on.
	 */
	private static ResourceLocation texture(SignArt art, boolean lit, int glow) {
		var material = new SignArtMaterial(art, lit, glow);
		var id = CACHE.get(material);
		if (id != null) return id;
		var manager = Minecraft.getInstance().getTextureManager();
		id = ResourceLocation.fromNamespaceAndPath("bririra_neon", "dynamic/sign_art/" + nextTexture++);
		manager.register(id, new SignArtTexture(material));
		CACHE.put(material, id);
		return id;
	}

	/**
	 * Removes entries from the least recently looked up end until at most 256 remain. With 260
	 * entries, the four oldest are released and dropped.
	 */
	public static void endFrame(RenderFrameEvent.Post event) {
		var manager = Minecraft.getInstance().getTextureManager();
		while (CACHE.size() > 256) {
			var entries = CACHE.entrySet().iterator();
			var eldest = entries.next();
			manager.release(eldest.getValue());
			entries.remove();
		}
	}

	@Override
	public void render(NeonBlockEntity sign, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
		// Signs that are not editable draw nothing from this renderer.
		if (!sign.editableSign()) return;
		var state = sign.getBlockState();
		var block = (NeonBlock) state.getBlock();
		var lit = state.getValue(NeonBlock.LIT);
		var glow = sign.glow();
		var material = block.bladeSign() ? "metro" : "market";
		var art = sign.art();
		// Without art, a lit sign with glow below 4 uses, for example, market_glow2.png for glow
		// 2. Any other case uses amber_market.png when lit and amber_market_off.png when unlit, or
		// the metro equivalents for blade signs.
		var texture = art != null
				? texture(art, lit, glow)
				: ResourceLocation.fromNamespaceAndPath("bririra_neon",
				"textures/block/" + (lit && glow < LightSettings.MAX_GLOW ? material + "_glow" + glow : "amber_" + material + (lit ? "" : "_off")) + ".png");
		// Art already holds its own colours, so it is tinted white when lit and dark grey when
		// unlit. Stock textures are tinted with the sign's colour, with full alpha forced.
		int color = art != null ? (lit ? 0xffffffff : 0xff252525) : 0xff000000 | sign.color();
		var consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(texture));
		pose.pushPose();
		pose.translate(0.5, 0.0, 0.5);
		// Turns the sign about the block's centre, which is why there is a translate on both
		// sides. Anything other than SOUTH, EAST or WEST, i.e. north, keeps 0 degrees.
		pose.mulPose(Axis.YP.rotationDegrees(switch (state.getValue(NeonBlock.FACING)) {
			case SOUTH -> 180;
			case EAST -> -90;
			case WEST -> 90;
			default -> 0;
		}));
		pose.translate(-0.5, 0.0, -0.5);
		// Blade signs get two back-to-back quads at x 6.44 and 9.56, with their z ranges reversed
		// so they face opposite ways. Both are full-bright when lit with glow above 0, and use
		// world light otherwise.
		if (block.bladeSign()) {
			face(consumer, pose, 6.44F, 1, 1, 6.44F, 15, 11, color, lit && glow > 0 ? LightTexture.FULL_BRIGHT : light, true);
			face(consumer, pose, 9.56F, 1, 11, 9.56F, 15, 1, color, lit && glow > 0 ? LightTexture.FULL_BRIGHT : light, true);
		} else {
			// Other signs get one quad in the plane z = 11.97, spanning x 15 down to 1.
			face(consumer, pose, 15, 1, 11.97F, 1, 15, 11.97F, color, lit && glow > 0 ? LightTexture.FULL_BRIGHT : light, false);
		}
		pose.popPose();
	}

	private static void face(
			VertexConsumer consumer,
			PoseStack pose,
			float x, float y1, float z1,
			float x2, float y2, float z2,
			int color, int light, boolean side) {
		// For side quads the x normal follows the z direction: z 1 to 11 gives -1 and z 11 to 1
		// gives +1. Front quads face -z.
		float nx = side ? (z2 > z1 ? -1 : 1) : 0;
		float nz = side ? 0 : -1;
		// Corners run top-left, bottom-left, bottom-right, top-right, so UV 0..1 maps the whole
		// texture onto the quad.
		vertex(consumer, pose, x, y2, z1, 0, 0, color, light, nx, nz);
		vertex(consumer, pose, x, y1, z1, 0, 1, color, light, nx, nz);
		vertex(consumer, pose, x2, y1, z2, 1, 1, color, light, nx, nz);
		vertex(consumer, pose, x2, y2, z2, 1, 0, color, light, nx, nz);
	}

	private static void vertex(
			VertexConsumer consumer,
			PoseStack pose,
			float x, float y, float z,
			float u, float v,
			int color, int light, float nx, float nz) {
		// Divides by 16 to turn the pixel-unit inputs into block units before applying the current
		// pose matrix.
		consumer.addVertex(pose.last().pose(), x / 16, y / 16, z / 16)
				.setColor(color)
				.setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(light)
				.setNormal(pose.last(), nx, 0, nz);
	}
}
