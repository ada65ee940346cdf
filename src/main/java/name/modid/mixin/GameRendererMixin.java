/*
 * Mixin on class_757's method_3196 that, after the original computes its float, replaces the
 * result with customFov when the option is on, customFov is not -1, and changingFov is true;
 * otherwise the computed value stands.
 */
package name.modid.mixin;

import name.modid.EssentialPVPUtilitiesClient;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3196", at = @At(value = "RETURN"), cancellable = true)
    private void modifyFov(final class_4184 camera, final float tickDelta, final boolean changingFov, final CallbackInfoReturnable<Float> callback) {
        // -1 works as a sentinel that turns the override off even while customFovEnabled is set.
        if (EssentialPVPUtilitiesClient.customFovEnabled && EssentialPVPUtilitiesClient.customFov != -1 && changingFov) {
            callback.setReturnValue((float) EssentialPVPUtilitiesClient.customFov);
        }
    }
}
