// Stand-in for Fabric API's WorldRenderContext: the frame's matrix stack and camera.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrixStack, class_4184 camera) {
}
