/*
 * Appends per-frame uniforms to Iris's common uniform set: origin and size vectors for the current
 * and previous light volumes, plus a blend value, all read from AfterlightLighting suppliers.
 * These pair with the two 3D samplers registered in this package, so shaders receive each volume's
 * placement alongside its texture.
 */
package net.bririra.neon.client.mixin;

import net.irisshaders.iris.gl.uniform.UniformHolder;
import net.irisshaders.iris.gl.uniform.UniformUpdateFrequency;
import net.irisshaders.iris.shaderpack.IdMap;
import net.irisshaders.iris.shaderpack.properties.PackDirectives;
import net.irisshaders.iris.uniforms.FrameUpdateNotifier;
import net.bririra.neon.client.AfterlightLighting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.uniforms.CommonUniforms", remap = false)
public abstract class IrisUniformMixin {
    /**
     * Injected at TAIL of the non-dynamic setup; PER_FRAME means each supplier is re-read every
     * frame rather than once at registration.
     */
    @Inject(method = "addNonDynamicUniforms", at = @At("TAIL"), remap = false)
    private static void afterlight$uniforms(UniformHolder uniforms, IdMap ids, PackDirectives directives,
            FrameUpdateNotifier notifier, CallbackInfo ci) {
        // Origin and size are three-component vectors; the previous pair mirrors them for the
        // older volume.
        uniforms.uniform3f(UniformUpdateFrequency.PER_FRAME, "afterlightVolumeOrigin",
                AfterlightLighting::origin);
        uniforms.uniform3f(UniformUpdateFrequency.PER_FRAME, "afterlightVolumeSize",
                AfterlightLighting::size);
        uniforms.uniform3f(UniformUpdateFrequency.PER_FRAME, "afterlightPreviousOrigin",
                AfterlightLighting::previousOrigin);
        uniforms.uniform3f(UniformUpdateFrequency.PER_FRAME, "afterlightPreviousSize",
                AfterlightLighting::previousSize);
        uniforms.uniform1f(UniformUpdateFrequency.PER_FRAME, "afterlightVolumeBlend",
                AfterlightLighting::blend);
    }
}
