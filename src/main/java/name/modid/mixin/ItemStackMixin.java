/*
 * Mixin on class_1799 that short-circuits method_7965 at its head, returning 0 for every stack
 * without running the original body while fastCrystalEnabled is set.
 */
package name.modid.mixin;

import name.modid.EssentialPVPUtilitiesClient;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin{

    @Inject(method = "method_7965", at = @At("HEAD"), cancellable = true)
    private void stopBobbingAnimation(CallbackInfoReturnable<Integer> cir)
    {
        if (EssentialPVPUtilitiesClient.fastCrystalEnabled)
        {
            cir.setReturnValue(0);
        }
    }

}
