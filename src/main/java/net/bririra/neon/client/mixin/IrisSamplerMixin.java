/*
 * Registers two extra 3D texture samplers, afterlightLightVolume and afterlightPreviousVolume, by
 * appending to Iris's sampler setup for both level and composite programs. Each sampler takes its
 * texture from a supplier on AfterlightLighting rather than from a fixed object.
 */
package net.bririra.neon.client.mixin;

import net.irisshaders.iris.gl.sampler.SamplerHolder;
import net.irisshaders.iris.gl.texture.TextureType;
import net.irisshaders.iris.pipeline.WorldRenderingPipeline;
import net.irisshaders.iris.targets.RenderTargets;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.bririra.neon.client.AfterlightLighting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.samplers.IrisSamplers", remap = false)
public abstract class IrisSamplerMixin {
    /**
     * Runs at TAIL, so the two samplers are added after all of Iris's own level samplers.
     */
    @Inject(method = "addLevelSamplers", at = @At("TAIL"), remap = false)
    private static void afterlight$level(SamplerHolder samplers, WorldRenderingPipeline pipeline,
            AbstractTexture white, boolean texture, boolean lightmap, boolean overlay, CallbackInfo ci) {
        samplers.addDynamicSampler(TextureType.TEXTURE_3D, AfterlightLighting::texture, null,
                "afterlightLightVolume");
        samplers.addDynamicSampler(TextureType.TEXTURE_3D, AfterlightLighting::previousTexture, null,
                "afterlightPreviousVolume");
    }

    /**
     * Repeats the same two names for composite passes, so the volumes are reachable from both
     * kinds of program under identical names.
     */
    @Inject(method = "addCompositeSamplers", at = @At("TAIL"), remap = false)
    private static void afterlight$composite(SamplerHolder samplers, RenderTargets targets, CallbackInfo ci) {
        samplers.addDynamicSampler(TextureType.TEXTURE_3D, AfterlightLighting::texture, null,
                "afterlightLightVolume");
        samplers.addDynamicSampler(TextureType.TEXTURE_3D, AfterlightLighting::previousTexture, null,
                "afterlightPreviousVolume");
    }
}
