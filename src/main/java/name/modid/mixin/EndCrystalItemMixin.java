/*
 * Mixin on class_1774's method_7884 that, with fastCrystalEnabled on, adds one item to the used
 * stack before the original method runs. The main-hand item must match class_1802.field_8301, a
 * 4.5-block ray cast along a direction rebuilt from yaw and pitch must end on a field_10540 or
 * field_9987 block, and the crosshair block must pass canPlaceCrystalServer. World and player are
 * all read from the shared client instance in EssentialPVPUtilitiesClient.
 */
package name.modid.mixin;

import java.util.List;

import name.modid.EssentialPVPUtilitiesClient;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1774;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1774.class)
public class EndCrystalItemMixin {

    /**
     * Runs before the original method_7884 body, on the client's world only (the integrated server
     * runs it too). When the check passes, the used stack is grown by one first, offsetting one
     * later decrement so the count stays unchanged.
     */
    @Inject(method = "method_7884", at = @At("HEAD"), cancellable = true)
    private void modifyDecrementAmount(final class_1838 context, final CallbackInfoReturnable<class_1269> cir) {
        // Each early return leaves the original method to run with the stack count untouched.
        if (!EssentialPVPUtilitiesClient.fastCrystalEnabled) return;
        if (!context.method_8045().field_9236) return;
        // Both fields are dereferenced below, in the main-hand read and inside every ray cast and
        // block lookup helper.
        if (EssentialPVPUtilitiesClient.mc.field_1724 == null || EssentialPVPUtilitiesClient.mc.field_1687 == null) return;
        class_1799 mainHandStack = EssentialPVPUtilitiesClient.mc.field_1724.method_6047();
        // generalLookPos runs a separate ray cast for each block check, and the block tested next
        // comes from the crosshair hit in field_1765, not from these casts.
        if (mainHandStack.method_31574(class_1802.field_8301) && (isLookingAt(class_2246.field_10540, generalLookPos().method_17777()) || isLookingAt(class_2246.field_9987, generalLookPos().method_17777()))) {
            if (EssentialPVPUtilitiesClient.mc.field_1765 instanceof class_3965 hit) {
                class_2338 block = hit.method_17777();
                if (canPlaceCrystalServer(block)) {
                    // Decrementing by -1 adds one item back to the stack
                    context.method_8041().method_7934(-1);
                }
            }
        }
    }

    private class_2680 getBlockState(class_2338 pos) {
        return EssentialPVPUtilitiesClient.mc.field_1687.method_8320(pos);
    }

    private boolean isLookingAt(class_2248 block, class_2338 pos) {
        // Blocks are compared by reference, so only the exact block instance matches.
        return this.getBlockState(pos).method_26204() == block;
    }

    private class_3965 generalLookPos() {
        class_243 camPos = EssentialPVPUtilitiesClient.mc.field_1724.method_33571();
        class_243 clientLookVec = lookVec();
        // The ray goes from the eye position to a point 4.5 blocks along the look direction, with
        // the player passed as the context entity.
        return EssentialPVPUtilitiesClient.mc.field_1687.method_17742(new class_3959(camPos, camPos.method_1019(clientLookVec.method_1021(4.5)), class_3959.class_3960.field_17559, class_3959.class_242.field_1348, EssentialPVPUtilitiesClient.mc.field_1724));
    }

    private class_243 lookVec() {
        final float radiansConvert = (float) Math.PI / 180;
        final float pi = (float) Math.PI;
        // Yaw and pitch are negated and turned into radians, with yaw also shifted by π. Example:
        // yaw 0, pitch 0 gives yawCosine -1, yawSine 0, pitchCosineNegated -1, pitchSine 0, so the
        // vector is (0, 0, 1); pitch 90 gives pitchCosineNegated 0 and pitchSine -1, so (0, -1,
        // 0).
        final float yawCosine =  class_3532.method_15362(-EssentialPVPUtilitiesClient.mc.field_1724.method_36454() * radiansConvert - pi);
        final float yawSine = class_3532.method_15374(-EssentialPVPUtilitiesClient.mc.field_1724.method_36454() * radiansConvert - pi);
        final float pitchCosineNegated = -class_3532.method_15362(-EssentialPVPUtilitiesClient.mc.field_1724.method_36455() * radiansConvert);
        final float pitchSine = class_3532.method_15374(-EssentialPVPUtilitiesClient.mc.field_1724.method_36455() * radiansConvert);
        return new class_243(yawSine * pitchCosineNegated, pitchSine, yawCosine * pitchCosineNegated).method_1029();
    }

    private boolean canPlaceCrystalServer(class_2338 block) {
        class_2680 blockState = EssentialPVPUtilitiesClient.mc.field_1687.method_8320(block);
        if (!blockState.method_27852(class_2246.field_10540) && !blockState.method_27852(class_2246.field_9987)) {
            return false;
        }

        class_2338 abovePos = block.method_10084();
        if (!EssentialPVPUtilitiesClient.mc.field_1687.method_22347(abovePos)) {
            return false;
        }
        double x = abovePos.method_10263();
        double y = abovePos.method_10264();
        double z = abovePos.method_10260();
        // The box spans one block across and two blocks up from abovePos's corner, so any entity
        // in the two-block column above the target makes the check fail.
        List<class_1297> list = EssentialPVPUtilitiesClient.mc.field_1687.method_8335(null, new class_238(x, y, z, x + 1.0, y + 2.0, z + 1.0));
        return list.isEmpty();
    }
}
