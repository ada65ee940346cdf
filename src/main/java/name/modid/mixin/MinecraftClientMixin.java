package name.modid.mixin;

import name.modid.EssentialPVPUtilitiesClient;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    /**
     * Cancels method_1583 while the wind charge optimizer is on and a wind charge is held: its tick
     * throws it at the optimized angle instead. Also cancels it when fastCrystalEnabled and the
     * main-hand item matches, unless hitCount equals limitPackets(); the use goes through only on
     * that exact count.
     */
    @Inject(at = @At("HEAD"), method = "method_1583", cancellable = true)
    private void onDoItemUse(CallbackInfo ci) {
        final class_310 mc = EssentialPVPUtilitiesClient.mc;
        if (EssentialPVPUtilitiesClient.windChargeOptimizeEnabled && EssentialPVPUtilitiesClient.isHoldingWindCharge()) {
            ci.cancel();
            return;
        }
        if (!EssentialPVPUtilitiesClient.fastCrystalEnabled) return;
        if (mc.field_1724 == null) return;
        class_1799 mainHand = mc.field_1724.method_6047();
        if (mainHand.method_31574(class_1802.field_8301)) {
            if (EssentialPVPUtilitiesClient.hitCount != EssentialPVPUtilitiesClient.limitPackets())
            {
                ci.cancel();
            }
        }

    }

}
