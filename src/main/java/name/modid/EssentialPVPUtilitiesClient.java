/*
 * Registers a set of client-side toggles and tools as chat commands, then runs them from a
 * per-tick handler and a world-render handler that Fabric calls. Commands only flip or configure
 * the static fields below. onClientTick reads those fields each tick and drives glow, strafe key
 * arbitration, repeated block interaction, the crystal routine, the wind charge re-aim and the
 * chest-slot swap. onWorldRender reads the same fields each frame to simulate and draw pearl paths
 * and the box around a targeted class_1657. All state is static and touched only from these
 * callbacks, so nothing here guards against concurrent access.
 */
package name.modid;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_10142;
import net.minecraft.class_10192;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1589;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1713;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Entry point that Fabric calls once through onInitializeClient; every feature flag lives in
 * static fields so the command lambdas, the tick handler and the render handler all see the same
 * values.
 */
public class EssentialPVPUtilitiesClient implements ClientModInitializer {

    /**
     * Feature switches that the matching commands flip; elytraSwapEnabled is the only one that
     * starts on, so the swap key works before any command is typed.
     */
    private static boolean glowEnabled = false;
    private static boolean pearlTrajectoryEnabled = false;
    private static boolean ownPearlTrajectoryEnabled = false;
    private static boolean fastBlockPlacementEnabled = false;
    private static boolean outlineEnabled = false;
    private static boolean elytraSwapEnabled = true;
    private static boolean strafeEnabled = false;

    /**
     * customFov holds -1 until /cFOV stores a value; cFOVToggle treats -1 as "nothing set" and
     * refuses to enable, and cFOVReset writes -1 back.
     */
    public static boolean customFovEnabled = false;
    public static int customFov = -1;

    /**
     * Set by /cWindCharge; while it is true, windChargeOptimizerTick runs every tick.
     */
    public static boolean windChargeOptimizeEnabled = false;
    /**
     * Use-key state from the previous tick, so the wind charge re-aim fires only on the tick the
     * key goes from released to held, not on every tick it stays held.
     */
    private static boolean wasWindChargeUseKeyPressed = false;

    /**
     * Output of calculateOptimalAngle, kept in fields rather than returned; callers must invoke
     * calculateOptimalAngle before reading them, as both the preview command and
     * executeOptimizedWindCharge do.
     */
    private static float optimizedPitch = 0;
    private static float optimizedYaw = 0;

    /**
     * Fraction from 0 to 1 of the gap between the intended pitch and the computed pitch that gets
     * applied; /cWindChargeStrength sets it from a 0 to 100 percent argument, so 40 becomes 0.4.
     */
    private static float windChargeOptimizationStrength = 1.0f;

    public static boolean fastCrystalEnabled = false;
    /**
     * Counts ticks during which crystalOptimizerTick acted on a targeted entity; it is reset to 0
     * only on ticks when mc.field_1690.field_1904 is not held.
     */
    public static int hitCount = 0;
    /**
     * Number of consecutive ticks mc.field_1690.field_1886 has been held; once it passes 2 the
     * crystal routine returns early for the rest of the hold.
     */
    public static int breakingBlockTick = 0;
    /**
     * Fixed outline colour as 0..1 RGBA components, read by getCurrentOutlineColor when rainbow
     * mode is off; default is opaque green.
     */
    private static float outlineRed = 0.0f;
    private static float outlineGreen = 1.0f;
    private static float outlineBlue = 0.0f;
    private static float outlineAlpha = 1.0f;
    /**
     * When true, getCurrentOutlineColor ignores the RGB fields and cycles hue over time, though
     * outlineAlpha still applies.
     */
    private static boolean outlineRainbowMode = false;

    /**
     * Physical key states from the previous strafe tick, used by handleKeyPair to tell a fresh
     * press from a held key; resetStrafeState clears them so a toggle does not see stale presses.
     */
    private static boolean prevLeftHeld = false;
    private static boolean prevRightHeld = false;
    private static boolean prevForwardHeld = false;
    private static boolean prevBackHeld = false;

    /**
     * Which key of each opposing pair currently wins: true for the first key, false for the
     * second, null when neither is held.
     */
    private static Boolean leftRightActive = null;
    private static Boolean forwardBackActive = null;

    /**
     * Named RGBA presets for /cOutlineColor, each component in 0..1; the rainbow entry holds -1
     * markers that are never copied into the outline fields because the command switches on
     * rainbow mode instead.
     */
    private static final Map<String, float[]> COLORS = new HashMap<>();

    /**
     * GLFW key code polled directly for the swap; /cElytraSwapKeybind changes it, separately from
     * the registered key binding.
     */
    private static int elytraSwapKeyCode = GLFW.GLFW_KEY_R;
    /**
     * Swap key state on the previous tick, so a held key triggers only one swap.
     */
    private static boolean wasKeyPressed = false;
    /**
     * Wall-clock millis of the last swap; with SWAP_COOLDOWN of 250, a second press 200 ms later
     * is ignored while one 300 ms later swaps again.
     */
    private static long lastSwapTime = 0;
    private static final long SWAP_COOLDOWN = 250;

    /**
     * Per-tick simulation constants: each step subtracts 0.03 from vertical speed, then scales the
     * whole velocity by 1 - 0.01 = 0.99.
     */
    private static final double PEARL_GRAVITY = 0.03;
    private static final double PEARL_DRAG = 0.01;
    /**
     * Launch speed in blocks per tick applied to the unit look direction in
     * calculatePearlVelocity.
     */
    private static final float PEARL_VELOCITY_MULTIPLIER = 1.5f;
    /**
     * Upper bound on simulation steps, so a path yields at most 301 points including the start.
     */
    private static final int MAX_TRAJECTORY_POINTS = 300;
    /**
     * Reach in blocks; isWithinAttackRange compares squared distances against 3.0 * 3.0 = 9.0 to
     * avoid a square root.
     */
    private static final double ATTACK_RANGE = 3.0;

    static {
        // Filled once at class load, before any command can read the map.
        COLORS.put("red", new float[]{1.0f, 0.0f, 0.0f, 1.0f});
        COLORS.put("green", new float[]{0.0f, 1.0f, 0.0f, 1.0f});
        COLORS.put("blue", new float[]{0.0f, 0.0f, 1.0f, 1.0f});
        COLORS.put("yellow", new float[]{1.0f, 1.0f, 0.0f, 1.0f});
        COLORS.put("cyan", new float[]{0.0f, 1.0f, 1.0f, 1.0f});
        COLORS.put("magenta", new float[]{1.0f, 0.0f, 1.0f, 1.0f});
        COLORS.put("orange", new float[]{1.0f, 0.5f, 0.0f, 1.0f});
        COLORS.put("pink", new float[]{1.0f, 0.4f, 0.7f, 1.0f});
        COLORS.put("purple", new float[]{0.5f, 0.0f, 0.5f, 1.0f});
        COLORS.put("white", new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        COLORS.put("black", new float[]{0.0f, 0.0f, 0.0f, 1.0f});
        COLORS.put("gray", new float[]{0.5f, 0.5f, 0.5f, 1.0f});
        COLORS.put("lime", new float[]{0.5f, 1.0f, 0.0f, 1.0f});
        COLORS.put("aqua", new float[]{0.0f, 0.8f, 0.8f, 1.0f});
        COLORS.put("gold", new float[]{1.0f, 0.84f, 0.0f, 1.0f});
        COLORS.put("rainbow", new float[]{-1.0f, -1.0f, -1.0f, 1.0f});
    }
    /**
     * Shared handle set in onInitializeClient; every static helper reads it, so none of them may
     * run before initialisation.
     */
    public static class_310 mc;
    /**
     * Registered so the key shows up in controls, but the tick handler polls elytraSwapKeyCode
     * through GLFW rather than this binding.
     */
    private static class_304 elytraSwapKeyBinding;

    @Override
    public void onInitializeClient() {

        // mc must be assigned before the tick and render callbacks are registered below, because
        // both dereference it on their first call.
        mc = class_310.method_1551();
        // Registers a keyboard binding defaulting to GLFW R under the given translation keys.
        elytraSwapKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.modid.elytra_swap",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "category.modid.keys"
        ));
        // Command registration only adds a callback here; the commands themselves are built when
        // Fabric fires the registration event.
        registerCommands();

        // Ties onClientTick to the end of each client tick and onWorldRender to the last stage of
        // world rendering.
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        WorldRenderEvents.LAST.register(this::onWorldRender);

    }

    /**
     * Builds every chat command inside one registration callback; each handler returns 1 on
     * success and 0 when it rejects input, following Brigadier's convention.
     */
    private void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Toggling glow off clears it on every other class_1657 at once, because the tick loop
            // only ever sets it to true and would otherwise leave it on.
            dispatcher.register(ClientCommandManager.literal("cGlow")
                    .executes(context -> {
                        glowEnabled = !glowEnabled;
                        if (!glowEnabled && mc.field_1687 != null) {
                            for (class_1657 player : mc.field_1687.method_18456()) {
                                if (player != mc.field_1724) player.method_5834(false);
                            }
                        }
                        context.getSource().sendFeedback(class_2561.method_43470("Glow toggled: " + (glowEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            // Only flips the flag; onWorldRender checks it every frame, so the change shows on the
            // next frame.
            dispatcher.register(ClientCommandManager.literal("cPearlTrajectory")
                    .executes(context -> {
                        pearlTrajectoryEnabled = !pearlTrajectoryEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Pearl Trajectory (others) toggled: " +  (pearlTrajectoryEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            dispatcher.register(ClientCommandManager.literal("cOwnPearlTrajectory")
                    .executes(context -> {
                        ownPearlTrajectoryEnabled = !ownPearlTrajectoryEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Own Pearl Trajectory toggled: " +  (ownPearlTrajectoryEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            dispatcher.register(ClientCommandManager.literal("cFastBlockPlacement")
                    .executes(context -> {
                        fastBlockPlacementEnabled = !fastBlockPlacementEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Fast Block Placement toggled: " + (fastBlockPlacementEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            // Resetting strafe state on either toggle direction stops leftover winners or
            // previous-key states from suppressing a key the moment the feature is re-enabled.
            dispatcher.register(ClientCommandManager.literal("cStrafe")
                    .executes(context -> {
                        strafeEnabled = !strafeEnabled;
                        resetStrafeState();
                        context.getSource().sendFeedback(class_2561.method_43470("Strafe Enhancement toggled: " + (strafeEnabled ? "§aON" : "§cOFF")));
                        if (strafeEnabled) {
                            context.getSource().sendFeedback(class_2561.method_43470("§7(Pressing opposite direction cancels current direction)"));
                        }
                        return 1;
                    }));

            // Brigadier rejects values outside 1..360 before this lambda runs; the outer executes
            // handles the bare /cFOV form by printing the current value.
            dispatcher.register(ClientCommandManager.literal("cFOV")
                    .then(ClientCommandManager.argument("fov", IntegerArgumentType.integer(1, 360))
                            .executes(context -> {
                                int fov = IntegerArgumentType.getInteger(context, "fov");
                                customFov = fov;
                                customFovEnabled = true;

                                // Any value 1..360 is stored in customFov, but only 30..110 is
                                // written to the option through method_41748; /cFOV 150 records
                                // 150 and enables it without changing that option.
                                if (fov >= 30 && fov <= 110) {
                                    mc.field_1690.method_41808().method_41748(fov);
                                }

                                context.getSource().sendFeedback(class_2561.method_43470("§aFOV set to §e" + fov));
                                return 1;
                            })
                    )
                    .executes(context -> {
                        // Shows the stored custom value when enabled, otherwise whatever the
                        // option currently holds.
                        context.getSource().sendFeedback(class_2561.method_43470("§7Current FOV: §e" +
                                (customFovEnabled ? customFov : mc.field_1690.method_41808().method_41753())));
                        context.getSource().sendFeedback(class_2561.method_43470("§7Usage: /cFOV <1-360>"));
                        return 1;
                    })
            );

            // Restores the option to 70 and clears the custom value to its -1 sentinel, which also
            // blocks cFOVToggle until a new /cFOV.
            dispatcher.register(ClientCommandManager.literal("cFOVReset")
                    .executes(context -> {
                        customFovEnabled = false;
                        customFov = -1;
                        mc.field_1690.method_41808().method_41748(70);
                        context.getSource().sendFeedback(class_2561.method_43470("§aFOV reset to default (70)"));
                        return 1;
                    })
            );

            dispatcher.register(ClientCommandManager.literal("cFOVToggle")
                    .executes(context -> {
                        // -1 is the "never set" marker written by the field initialiser and by
                        // cFOVReset.
                        if (customFov == -1) {
                            context.getSource().sendFeedback(class_2561.method_43470("§cNo custom FOV set! Use /cFOV <value> first."));
                            return 0;
                        }

                        customFovEnabled = !customFovEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("§aCustom FOV " +
                                (customFovEnabled ? "§aenabled §7(" + customFov + ")" : "§cdisabled")));
                        return 1;
                    })
            );



            dispatcher.register(ClientCommandManager.literal("cOutline")
                    .executes(context -> {
                        outlineEnabled = !outlineEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Outline toggled: " + (outlineEnabled ? "§aON" : "§cOFF")));
                        context.getSource().sendFeedback(class_2561.method_43470("§7(Shows box when looking at player within attack range)"));
                        return 1;
                    }));

            // StringArgumentType.word accepts a single unquoted token; lower-casing makes "Red"
            // and "RED" match the lower-case map keys.
            dispatcher.register(ClientCommandManager.literal("cOutlineColor")
                    .then(ClientCommandManager.argument("color", StringArgumentType.word())
                            .executes(context -> {
                                String colorName = StringArgumentType.getString(context, "color").toLowerCase();

                                if (COLORS.containsKey(colorName)) {
                                    float[] color = COLORS.get(colorName);

                                    // Rainbow is handled by setting the mode flag only; the stored
                                    // RGB and alpha stay as they were and alpha keeps applying to
                                    // the rainbow colour.
                                    if (colorName.equals("rainbow")) {
                                        outlineRainbowMode = true;
                                        context.getSource().sendFeedback(class_2561.method_43470("§aOutline color set to §6R§ea§ai§bn§9b§do§cw"));
                                    } else {
                                        outlineRainbowMode = false;
                                        outlineRed = color[0];
                                        outlineGreen = color[1];
                                        outlineBlue = color[2];
                                        outlineAlpha = color[3];
                                        context.getSource().sendFeedback(class_2561.method_43470("§aOutline color set to §e" + colorName));
                                    }
                                    return 1;
                                } else {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cUnknown color: " + colorName));
                                    context.getSource().sendFeedback(class_2561.method_43470("§7Available colors: red, green, blue, yellow, cyan, magenta, orange, pink, purple, white, black, gray, lime, aqua, gold, rainbow"));
                                    return 0;
                                }
                            })
                    )
                    .executes(context -> {
                        // Prints the stored 0..1 components scaled back to 0..255, so green 1.0
                        // shows as 255.
                        if (outlineRainbowMode) {
                            context.getSource().sendFeedback(class_2561.method_43470("§7Current Outline color: §6R§ea§ai§bn§9b§do§cw"));
                        } else {
                            context.getSource().sendFeedback(class_2561.method_43470(String.format("§7Current Outline color: §aR:%.0f G:%.0f B:%.0f A:%.0f",
                                    outlineRed * 255, outlineGreen * 255, outlineBlue * 255, outlineAlpha * 255)));
                        }
                        context.getSource().sendFeedback(class_2561.method_43470("§7Available colors: red, green, blue, yellow, cyan, magenta, orange, pink, purple, white, black, gray, lime, aqua, gold, rainbow"));
                        return 1;
                    }));

            // Nested arguments give two accepted forms: with alpha, and without it, which forces
            // alpha to 1.0; each stage's executes handles the form that stops at that stage.
            dispatcher.register(ClientCommandManager.literal("cOutlineColorRGB")
                    .then(ClientCommandManager.argument("red", IntegerArgumentType.integer(0, 255))
                            .then(ClientCommandManager.argument("green", IntegerArgumentType.integer(0, 255))
                                    .then(ClientCommandManager.argument("blue", IntegerArgumentType.integer(0, 255))
                                            .then(ClientCommandManager.argument("alpha", IntegerArgumentType.integer(0, 255))
                                                    .executes(context -> {
                                                        // Each component arrives as 0..255 and is divided by
                                                        // 255f, so 128 becomes about 0.502.
                                                        int r = IntegerArgumentType.getInteger(context, "red");
                                                        int g = IntegerArgumentType.getInteger(context, "green");
                                                        int b = IntegerArgumentType.getInteger(context, "blue");
                                                        int a = IntegerArgumentType.getInteger(context, "alpha");

                                                        outlineRainbowMode = false;
                                                        outlineRed = r / 255f;
                                                        outlineGreen = g / 255f;
                                                        outlineBlue = b / 255f;
                                                        outlineAlpha = a / 255f;

                                                        context.getSource().sendFeedback(class_2561.method_43470(String.format("§aOutline color set to R:%d G:%d B:%d A:%d", r, g, b, a)));
                                                        return 1;
                                                    })
                                            )
                                            .executes(context -> {
                                                // Three-argument form; alpha is not read here and is
                                                // reset to fully opaque.
                                                int r = IntegerArgumentType.getInteger(context, "red");
                                                int g = IntegerArgumentType.getInteger(context, "green");
                                                int b = IntegerArgumentType.getInteger(context, "blue");

                                                outlineRainbowMode = false;
                                                outlineRed = r / 255f;
                                                outlineGreen = g / 255f;
                                                outlineBlue = b / 255f;
                                                outlineAlpha = 1.0f;

                                                context.getSource().sendFeedback(class_2561.method_43470(String.format("§aOutline color set to R:%d G:%d B:%d", r, g, b)));
                                                return 1;
                                            })
                                    )
                            )
                    )
                    .executes(context -> {
                        context.getSource().sendFeedback(class_2561.method_43470("§7Usage: /cOutlineColorRGB <red> <green> <blue> [alpha]"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7Values range from 0-255"));
                        return 1;
                    }));

            // Accepts RRGGBB or RRGGBBAA with an optional leading #; any other length is rejected
            // before parsing.
            dispatcher.register(ClientCommandManager.literal("cOutlineColorHex")
                    .then(ClientCommandManager.argument("hex", StringArgumentType.word())
                            .executes(context -> {
                                String hex = StringArgumentType.getString(context, "hex");
                                // Stripping # first means the length checks below count only hex
                                // digits.
                                if (hex.startsWith("#")) hex = hex.substring(1);

                                try {
                                    if (hex.length() == 6) {
                                        // Example: "00FF00" parses to 0x00FF00, so red is (0 >>
                                        // 16) & 255 = 0, green is 255 / 255 = 1.0 and blue is 0.
                                        int color = Integer.parseInt(hex, 16);
                                        outlineRainbowMode = false;
                                        outlineRed = ((color >> 16) & 255) / 255f;
                                        outlineGreen = ((color >> 8) & 255) / 255f;
                                        outlineBlue = (color & 255) / 255f;
                                        outlineAlpha = 1.0f;
                                    } else if (hex.length() == 8) {
                                        // Long.parseLong is used because eight digits such as
                                        // "FF000080" exceed Integer.MAX_VALUE and would throw in
                                        // Integer.parseInt; the cast wraps to a negative int, but
                                        // masking each byte with & 255 still yields 255, 0, 0 and
                                        // 128.
                                        int color = (int) Long.parseLong(hex, 16);
                                        outlineRainbowMode = false;
                                        outlineRed = ((color >> 24) & 255) / 255f;
                                        outlineGreen = ((color >> 16) & 255) / 255f;
                                        outlineBlue = ((color >> 8) & 255) / 255f;
                                        outlineAlpha = (color & 255) / 255f;
                                    } else {
                                        context.getSource().sendFeedback(class_2561.method_43470("§cInvalid hex format. Use RRGGBB or RRGGBBAA"));
                                        return 0;
                                    }

                                    context.getSource().sendFeedback(class_2561.method_43470("§aOutline color set to #" + hex.toUpperCase()));
                                    return 1;
                                } catch (NumberFormatException e) {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cInvalid hex color: " + hex));
                                    return 0;
                                }
                            })
                    )
                    .executes(context -> {
                        context.getSource().sendFeedback(class_2561.method_43470("§7Usage: /cOutlineColorHex <hex>"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7Example: /cOutlineColorHex 00FF00 (green)"));
                        return 1;
                    }));

            // Only flips the flag; the tick handler checks it before polling the key.
            dispatcher.register(ClientCommandManager.literal("cElytraSwap")
                    .executes(context -> {
                        elytraSwapEnabled = !elytraSwapEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Elytra Swap toggled: " + (elytraSwapEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            // Maps a typed name to a GLFW code through getKeyCodeFromName; unknown names return -1
            // and leave the current code untouched.
            dispatcher.register(ClientCommandManager.literal("cElytraSwapKeybind")
                    .then(ClientCommandManager.argument("key", StringArgumentType.word())
                            .executes(context -> {
                                // Upper-casing here matches the upper-case case labels;
                                // getKeyCodeFromName upper-cases again, which has no extra effect.
                                String keyName = StringArgumentType.getString(context, "key").toUpperCase();
                                int keyCode = getKeyCodeFromName(keyName);

                                if (keyCode == -1) {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cInvalid key: " + keyName));
                                    context.getSource().sendFeedback(class_2561.method_43470("§7Valid keys: A-Z, 0-9, F1-F12, SPACE, LSHIFT, RSHIFT, LCTRL, RCTRL, TAB, etc."));
                                    return 0;
                                }

                                elytraSwapKeyCode = keyCode;
                                context.getSource().sendFeedback(class_2561.method_43470("§aElytra Swap keybind set to: §e" + keyName));
                                return 1;
                            })
                    )
                    .executes(context -> {
                        // Codes not listed in getKeyNameFromCode print as "UNKNOWN".
                        String currentKey = getKeyNameFromCode(elytraSwapKeyCode);
                        context.getSource().sendFeedback(class_2561.method_43470("§7Current Elytra Swap keybind: §e" + currentKey));
                        context.getSource().sendFeedback(class_2561.method_43470("§7Usage: /cElytraSwapKeybind <key>"));
                        return 1;
                    }));

            // Only flips the flag; crystalOptimizerTick runs each tick while it is on.
            dispatcher.register(ClientCommandManager.literal("cFastCrystal")
                    .executes(context -> {
                        fastCrystalEnabled = !fastCrystalEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Fast Crystal toggled: " + (fastCrystalEnabled ? "§aON" : "§cOFF")));
                        return 1;
                    }));

            // Toggles the re-aim; the extra lines describe what calculateOptimalAngle does with
            // upward, level and diagonal pitch.
            dispatcher.register(ClientCommandManager.literal("cWindCharge")
                    .executes(context -> {
                        windChargeOptimizeEnabled = !windChargeOptimizeEnabled;
                        context.getSource().sendFeedback(class_2561.method_43470("Wind Charge Optimizer: " + (windChargeOptimizeEnabled ? "§aON" : "§cOFF")));
                        if (windChargeOptimizeEnabled) {
                            context.getSource().sendFeedback(class_2561.method_43470("§7Automatically optimizes your wind charge based on look direction:"));
                            context.getSource().sendFeedback(class_2561.method_43470("§7  Look UP → Optimized for maximum height"));
                            context.getSource().sendFeedback(class_2561.method_43470("§7  Look FORWARD → Optimized for maximum distance"));
                            context.getSource().sendFeedback(class_2561.method_43470("§7  Look DIAGONAL → Optimized blend of both"));
                        }
                        return 1;
                    }));

            // Previews the optimization for the current look direction
            dispatcher.register(ClientCommandManager.literal("cWindChargePreview")
                    .executes(context -> {
                        // Needs mc.field_1724 to read pitch and yaw; returns 0 so the command
                        // reports failure when it is absent.
                        if (mc.field_1724 == null) return 0;

                        float currentPitch = mc.field_1724.method_36455();
                        float currentYaw = mc.field_1724.method_36454();

                        // Calculate what the optimized angle would be
                        calculateOptimalAngle(currentPitch, currentYaw);

                        // calculateOptimalAngle has just filled optimizedPitch, so the difference
                        // below is the adjustment the strength setting would apply; at pitch -30
                        // with strength 1.0 it prints about +110.8.
                        String intent = getOptimizationDescription(currentPitch);
                        float pitchChange = optimizedPitch - currentPitch;

                        context.getSource().sendFeedback(class_2561.method_43470("§6Wind Charge Analysis:"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7  Current pitch: §e" + String.format("%.1f", currentPitch) + "°"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7  Optimized pitch: §a" + String.format("%.1f", optimizedPitch) + "°"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7  Adjustment: §b" + String.format("%+.1f", pitchChange) + "°"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7  Mode: " + intent));

                        return 1;
                    }));
            // Stores the percentage as a fraction; 0 leaves pitch unchanged, 100 applies the full
            // computed pitch.
            dispatcher.register(ClientCommandManager.literal("cWindChargeStrength")
                    .then(ClientCommandManager.argument("strength", IntegerArgumentType.integer(0, 100))
                            .executes(context -> {
                                int strength = IntegerArgumentType.getInteger(context, "strength");
                                // Float division keeps fractional strengths, so 25 becomes 0.25
                                // rather than 0.
                                windChargeOptimizationStrength = strength / 100.0f;
                                context.getSource().sendFeedback(class_2561.method_43470("§aOptimization strength set to §e" + strength + "%"));
                                context.getSource().sendFeedback(class_2561.method_43470("§7(100% = full optimization, 0% = no change)"));
                                return 1;
                            })
                    )
                    .executes(context -> {
                        context.getSource().sendFeedback(class_2561.method_43470("§7Current strength: §e" + (int)(windChargeOptimizationStrength * 100) + "%"));
                        context.getSource().sendFeedback(class_2561.method_43470("§7Usage: /cWindChargeStrength <0-100>"));
                        return 1;
                    }));
        });
    }

    /**
     * Clears every previous-key state and both winners so the next tick starts as if no key had
     * been held.
     */
    private void resetStrafeState() {
        prevLeftHeld = false;
        prevRightHeld = false;
        prevForwardHeld = false;
        prevBackHeld = false;
        leftRightActive = null;
        forwardBackActive = null;
    }

    /**
     * Runs once per client tick; every feature below depends on mc.field_1724 and mc.field_1687,
     * so the whole handler is skipped while either is null.
     */
    private void onClientTick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Re-applied each tick rather than once, so any class_1657 that joins the list later also
        // gets method_5834(true).
        if (glowEnabled) {
            for (class_1657 player : client.field_1687.method_18456()) {
                if (player != client.field_1724) {
                    player.method_5834(true);
                }
            }
        }

        // Strafe arbitration is skipped while mc.field_1755 is non-null, leaving key states
        // untouched during that time.
        if (strafeEnabled && client.field_1755 == null) {
            handleStrafeMovement(client);
        }

        // Fires placeBlockInstantly on every tick mc.field_1690.field_1904 is held, not only on
        // the first tick of the press.
        if (fastBlockPlacementEnabled && client.field_1690.field_1904.method_1434()) {
            placeBlockInstantly(client.field_1724);
        }
        if (fastCrystalEnabled) {
            crystalOptimizerTick();
        }
        if (windChargeOptimizeEnabled) {
            windChargeOptimizerTick();
        }
        // Edge-detects the configured GLFW key and throttles swaps with SWAP_COOLDOWN; like
        // strafe, it only runs while mc.field_1755 is null.
        if (elytraSwapEnabled && client.field_1755 == null) {
            long handle = client.method_22683().method_4490();
            boolean isKeyPressed = GLFW.glfwGetKey(handle, elytraSwapKeyCode) == GLFW.GLFW_PRESS;

            // True only on the tick the key goes down, so holding it does not repeat the swap.
            if (isKeyPressed && !wasKeyPressed) {
                long currentTime = System.currentTimeMillis();
                // Uses wall-clock time, so the 250 ms limit holds regardless of tick rate.
                if (currentTime - lastSwapTime >= SWAP_COOLDOWN) {
                    swapElytraChestplate();
                    lastSwapTime = currentTime;
                }
            }
            // Updated even when the cooldown blocked the swap, so a held key still counts as
            // already pressed.
            wasKeyPressed = isKeyPressed;
        }
    }

    /**
     * Reads the physical state of the two opposing key pairs and lets handleKeyPair decide which
     * key of each pair stays pressed in the bindings.
     */
    private void handleStrafeMovement(class_310 client) {
        long handle = client.method_22683().method_4490();

        // Physical state comes from GLFW, not from the bindings, since handleKeyPair writes to the
        // bindings through method_23481 on this same tick.
        boolean leftHeld = isKeyPhysicallyHeld(client.field_1690.field_1913, handle);
        boolean rightHeld = isKeyPhysicallyHeld(client.field_1690.field_1849, handle);
        boolean forwardHeld = isKeyPhysicallyHeld(client.field_1690.field_1894, handle);
        boolean backHeld = isKeyPhysicallyHeld(client.field_1690.field_1881, handle);

        // The winner returned for each pair is stored so the next tick can keep it when both keys
        // stay held.
        leftRightActive = handleKeyPair(leftHeld, rightHeld, prevLeftHeld, prevRightHeld,
                leftRightActive, client.field_1690.field_1913, client.field_1690.field_1849);

        forwardBackActive = handleKeyPair(forwardHeld, backHeld, prevForwardHeld, prevBackHeld,
                forwardBackActive, client.field_1690.field_1894, client.field_1690.field_1881);

        // Saved after both pairs are handled, so next tick's just-pressed checks compare against
        // this tick.
        prevLeftHeld = leftHeld;
        prevRightHeld = rightHeld;
        prevForwardHeld = forwardHeld;
        prevBackHeld = backHeld;
    }

    /**
     * Resolves two opposing keys into one winner and writes the result into both bindings. Returns
     * null when neither is held, true when key1 wins and false when key2 wins; the caller must
     * pass back the previous return as currentActive.
     */
    private Boolean handleKeyPair(boolean key1Held, boolean key2Held,
                                  boolean prevKey1Held, boolean prevKey2Held,
                                  Boolean currentActive,
                                  class_304 key1, class_304 key2) {
        // A key counts as just pressed only on the tick it goes from released to held.
        boolean key1JustPressed = key1Held && !prevKey1Held;
        boolean key2JustPressed = key2Held && !prevKey2Held;

        // With one key held, that key wins outright; only when both are held does the earlier
        // winner or a fresh press matter.
        if (!key1Held && !key2Held) {
            currentActive = null;
        } else if (key1Held && !key2Held) {
            currentActive = true;
        } else if (!key1Held && key2Held) {
            currentActive = false;
        } else {
            // The most recent press takes over: holding key1 and then pressing key2 switches the
            // winner to false. If neither is newly pressed, the earlier winner carries over.
            if (key1JustPressed && !key2JustPressed) {
                currentActive = true;
            } else if (key2JustPressed && !key1JustPressed) {
                currentActive = false;
            }
            // Both keys held with no prior winner and no single fresh press, for example both
            // pressed on the same tick, defaults to key2 winning.
            if (currentActive == null) {
                currentActive = false;
            }
        }

        // Null passes the physical states straight through; otherwise the losing key is forced to
        // false and the winner keeps its physical state.
        if (currentActive == null) {
            key1.method_23481(key1Held);
            key2.method_23481(key2Held);
        } else {
            if (currentActive) {
                key1.method_23481(key1Held);
                key2.method_23481(false);
            } else {
                key1.method_23481(false);
                key2.method_23481(key2Held);
            }
        }

        return currentActive;
    }

    /**
     * Polls GLFW for the bound key or mouse button; a binding of any other input type reports not
     * held.
     */
    private boolean isKeyPhysicallyHeld(class_304 keyBinding, long windowHandle) {
        class_3675.class_306 boundKey = getBoundKey(keyBinding);
        // Keyboard codes go to glfwGetKey and mouse codes to glfwGetMouseButton because GLFW keeps
        // the two code spaces separate.
        if (boundKey.method_1442() == class_3675.class_307.field_1668) {
            return GLFW.glfwGetKey(windowHandle, boundKey.method_1444()) == GLFW.GLFW_PRESS;
        } else if (boundKey.method_1442() == class_3675.class_307.field_1672) {
            return GLFW.glfwGetMouseButton(windowHandle, boundKey.method_1444()) == GLFW.GLFW_PRESS;
        }
        return false;
    }

    /**
     * Resolves the binding's current key from the string returned by method_1428.
     */
    private class_3675.class_306 getBoundKey(class_304 keyBinding) {
        return class_3675.method_15981(keyBinding.method_1428());
    }

    /**
     * Returns a new RGBA array on every call, so callers may keep it without it changing
     * underneath them.
     */
    private float[] getCurrentOutlineColor() {
        if (outlineRainbowMode) {
            // Hue completes a cycle every 3600 ms; at a millis remainder of 1800 the hue is 0.5,
            // and HSB with full saturation and brightness turns that into an RGB colour.
            float hue = (System.currentTimeMillis() % 3600) / 3600.0f;
            Color color = Color.getHSBColor(hue, 1.0f, 1.0f);
            return new float[]{color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f, outlineAlpha};
        }
        return new float[]{outlineRed, outlineGreen, outlineBlue, outlineAlpha};
    }

    /**
     * Measures from the eye position of mc.field_1724 to the nearest point of the target's box,
     * not to its centre, so a wide box can be in range while its centre is not.
     */
    private boolean isWithinAttackRange(class_1657 target) {
        if (mc.field_1724 == null) return false;

        class_243 eyePos = mc.field_1724.method_33571();
        class_238 targetBox = target.method_5829();

        // Clamping each eye coordinate into the box's min..max range gives the closest point; an
        // eye inside the box yields distance 0.
        double closestX = class_3532.method_15350(eyePos.field_1352, targetBox.field_1323, targetBox.field_1320);
        double closestY = class_3532.method_15350(eyePos.field_1351, targetBox.field_1322, targetBox.field_1325);
        double closestZ = class_3532.method_15350(eyePos.field_1350, targetBox.field_1321, targetBox.field_1324);

        // Squared distance to the closest point of the target's box
        double distance = eyePos.method_1028(closestX, closestY, closestZ);

        // Squared compare: a closest point 2.9 blocks away gives 8.41, within 9.0.
        return distance <= (ATTACK_RANGE * ATTACK_RANGE);
    }

    /**
     * True only when the current mc.field_1765 is a class_3966 whose method_17782 is exactly this
     * target.
     */
    private boolean isLookingAtEntity(class_1657 target) {
        if (mc.field_1765 == null) return false;

        if (mc.field_1765 instanceof class_3966 entityHit) {
            return entityHit.method_17782() == target;
        }

        return false;
    }

    /**
     * Casts a ray between the two eye positions and reports true only when it comes back with type
     * field_1333.
     */
    private boolean canSeeEntity(class_1657 target) {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;

        class_243 eyePos = mc.field_1724.method_33571();
        class_243 targetPos = target.method_33571();

        class_3959 context = new class_3959(
                eyePos,
                targetPos,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                mc.field_1724
        );

        class_3965 result = mc.field_1687.method_17742(context);
        return result.method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Run every tick while fastCrystalEnabled is on; returns early at several points, so the
     * placement step at the bottom runs only when none of the earlier returns fired.
     */
    public static void crystalOptimizerTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        class_1799 mainHandStack = mc.field_1724.method_6047();

        // breakingBlockTick grows while field_1886 is held and drops to 0 on release.
        if (mc.field_1690.field_1886.method_1434()) {
            breakingBlockTick++;
        } else {
            breakingBlockTick = 0;
        }
        // After 3 consecutive held ticks the whole routine, placement included, stops until the
        // key is released.
        if (breakingBlockTick > 2) {
            return;
        }

        // hitCount is reset only when field_1904 is up, so a continuous hold keeps the count
        // across ticks.
        if (!mc.field_1690.field_1904.method_1434()) {
            hitCount = 0;
        }
        // limitPackets returns 1 or 2; once hitCount equals it, the rest of this tick is skipped,
        // including placement.
        if (hitCount == limitPackets()) {
            return;
        }
        // With a limit of 2: the first targeting tick only raises hitCount to 1, the second calls
        // method_31472 on the target and raises it to 2, and the third returns at the check above.
        if (isLookingAtCrystalOrCube() && mc.field_1690.field_1886.method_1434()) {
            if (hitCount >= 1) {
                class_1297 entity = getTargetedCrystalOrCube();
                if (entity != null) entity.method_31472();
            }
            hitCount++;
        }
        // Placement below only runs while the main-hand stack matches class_1802.field_8301.
        if (!mainHandStack.method_31574(class_1802.field_8301)) {
            return;
        }
        // Uses its own 4.5-block ray rather than mc.field_1765, so the block is found even when
        // the usual hit result points elsewhere.
        class_3965 lookPos = generalLookPos();
        if (lookPos != null && mc.field_1690.field_1904.method_1434()) {
            // Interacts only with the two class_2246 blocks that canPlaceCrystalServer also
            // accepts, then swings only if the space above passes that check.
            if (isLookingAt(class_2246.field_10540, lookPos.method_17777()) || isLookingAt(class_2246.field_9987, lookPos.method_17777())) {
                sendInteractBlockPacket(lookPos.method_17777(), lookPos.method_17780());
                if (canPlaceCrystalServer(lookPos.method_17777())) {
                    mc.field_1724.method_6104(class_1268.field_5808);
                }
            }
        }
    }

    /**
     * Reads the block state at pos from mc.field_1687; callers must make sure that world is not
     * null.
     */
    private static class_2680 getBlockState(class_2338 pos) {
        return mc.field_1687.method_8320(pos);
    }

    private static boolean isLookingAt(class_2248 block, class_2338 pos) {
        return getBlockState(pos).method_26204() == block;
    }

    /**
     * Traces 4.5 blocks from the eye along lookVec using field_17559 and field_1348; returns null
     * if mc.field_1724 or mc.field_1687 is missing.
     */
    private static class_3965 generalLookPos() {
        if (mc.field_1724 != null && mc.field_1687 != null) {
            class_243 camPos = mc.field_1724.method_33571();
            class_243 clientLookVec = lookVec();
            // method_1019(lookVec * 4.5) gives the end point; lookVec is unit length, so the ray
            // is exactly 4.5 blocks long.
            return mc.field_1687.method_17742(new class_3959(camPos, camPos.method_1019(clientLookVec.method_1021(4.5D)), class_3959.class_3960.field_17559, class_3959.class_242.field_1348, mc.field_1724));
        } else {
            return null;
        }
    }

    /**
     * Returns the hit entity only when it is one of the three listed types, otherwise null,
     * matching the test in isLookingAtCrystalOrCube.
     */
    private static class_1297 getTargetedCrystalOrCube() {
        class_1297 entity = null;
        if (mc.field_1765 instanceof class_3966 hit) {
            if (hit.method_17782() instanceof class_1511 crystalEntity) {
                entity = crystalEntity;
            } else if (hit.method_17782() instanceof class_1621 slimeEntity) {
                entity = slimeEntity;
            } else if (hit.method_17782() instanceof class_1589 magmaCubeEntity) {
                entity = magmaCubeEntity;
            }
        }
        return entity;
    }

    /**
     * Same three-type test as getTargetedCrystalOrCube, expressed as a boolean with a separate
     * pattern variable per type.
     */
    private static boolean isLookingAtCrystalOrCube() {
        return ((mc.field_1765 instanceof class_3966 entity
                && entity.method_17782() instanceof class_1511) || ((mc.field_1765 instanceof class_3966 entity1
                && entity1.method_17782() instanceof class_1589) || ((mc.field_1765 instanceof class_3966 entity2
                && entity2.method_17782() instanceof class_1621))));
    }

    /**
     * Builds a unit vector from yaw and pitch in degrees. Example: yaw 0 and pitch 0 give yawSin =
     * sin(-pi) ≈ 0, yawCos = -1 and pitchCos = -1, so the result is (0, 0, 1).
     */
    private static class_243 lookVec() {
        float degToRad = (float) Math.PI / 180;
        float pi = (float) Math.PI;
        // Shifting the yaw by -pi and negating pitchCos together flip the signs so yaw 0 points
        // along +Z.
        float yawCos = class_3532.method_15362(-mc.field_1724.method_36454() * degToRad - pi);
        float yawSin = class_3532.method_15374(-mc.field_1724.method_36454() * degToRad - pi);
        float pitchCos = -class_3532.method_15362(-mc.field_1724.method_36455() * degToRad);
        float pitchSin = class_3532.method_15374(-mc.field_1724.method_36455() * degToRad);
        // Normalised with method_1029 so later scaling by 4.5 yields that exact length.
        return (new class_243(yawSin * pitchCos, pitchSin, yawCos * pitchCos)).method_1029();
    }

    /**
     * Wraps the integer block position as a vector and forwards it with the face to interactBlock.
     */
    private static class_1269 sendInteractBlockPacket(class_2338 pos, class_2350 dir) {
        class_243 vec = new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260());
        return interactBlock(vec, dir);
    }

    private static class_1269 interactBlock(class_243 vec3d, class_2350 dir) {
        // Casting the vector back to int rebuilds the same block position that
        // sendInteractBlockPacket started from.
        class_2382 vec3i = new class_2382((int) vec3d.field_1352, (int) vec3d.field_1351, (int) vec3d.field_1350);
        class_2338 pos = new class_2338(vec3i);
        class_3965 result = new class_3965(vec3d, dir, pos, false);
        return mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, result);
    }

    /**
     * Chooses how many ticks of crystal handling run per use-key hold: 1 when ping is below 50, 2
     * otherwise, with exactly 50 keeping the initial 2.
     */
    public static int limitPackets() {
        int stop = 2;
        if (getPing() > 50) {
            stop = 2;
        }
        if (getPing() < 50) {
            stop = 1;
        }
        return stop;
    }

    /**
     * Returns the latency of the entry for mc.field_1724's id from mc.method_1562(); when either
     * is missing, or there is no entry, it returns 0, which makes limitPackets choose 1.
     */
    private static int getPing() {
        if (mc.method_1562() == null || mc.field_1724 == null) return 0;
        class_640 playerListEntry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        if (playerListEntry == null) {
            return 0;
        }
        return playerListEntry.method_2959();
    }

    /**
     * Requires one of the two accepted class_2246 blocks, a position above it that passes
     * method_22347, and no entities inside the 1x2x1 box starting at that position.
     */
    private static boolean canPlaceCrystalServer(class_2338 block) {
        class_2680 blockState = mc.field_1687.method_8320(block);
        if (blockState.method_27852(class_2246.field_9987) || blockState.method_27852(class_2246.field_10540)) {
            class_2338 abovePos = block.method_10084();
            // If the position above fails method_22347, the entity query is skipped and false is
            // returned.
            if (!mc.field_1687.method_22347(abovePos)) {
                return false;
            } else {
                double x = abovePos.method_10263();
                double y = abovePos.method_10264();
                double z = abovePos.method_10260();
                // The box spans x..x+1, y..y+2, z..z+1; passing null as the first argument
                // excludes no entity from the search.
                List<class_1297> list = mc.field_1687.method_8335(null, new class_238(x, y, z, x + 1.0, y + 2.0, z + 1.0));
                return list.isEmpty();
            }
        } else {
            return false;
        }
    }
    /**
     * Edge-triggers on field_1904 while a field_49098 item is held in either hand, and only while
     * mc.field_1755 is null.
     */
    private void windChargeOptimizerTick() {
        if (mc.field_1724 == null) return;

        boolean holdingWindCharge = isHoldingWindCharge();
        boolean useKeyPressed = mc.field_1690.field_1904.method_1434();

        // Requiring the key to have been up last tick makes one press produce one re-aimed use.
        if (holdingWindCharge && useKeyPressed && !wasWindChargeUseKeyPressed) {
            if (mc.field_1755 == null) {
                executeOptimizedWindCharge();
            }
        }

        // Stored even when nothing fired, so the next tick can tell whether the key was already
        // held.
        wasWindChargeUseKeyPressed = useKeyPressed;
    }

    /**
     * Checks both hands, so an off-hand item also enables the re-aim.
     */
    public static boolean isHoldingWindCharge() {
        if (mc.field_1724 == null) return false;

        class_1799 mainHand = mc.field_1724.method_6047();
        class_1799 offHand = mc.field_1724.method_6079();

        return mainHand.method_31574(class_1802.field_49098) || offHand.method_31574(class_1802.field_49098);
    }

    /**
     * Turns mc.field_1724 to the computed angle, calls method_2919 for the holding hand, then
     * restores the original angle, so the use happens at the adjusted pitch while the view snaps
     * back.
     */
    private void executeOptimizedWindCharge() {


        if (mc.field_1724 == null || mc.field_1761 == null) return;

        float currentPitch = mc.field_1724.method_36455();
        float currentYaw = mc.field_1724.method_36454();

        // Fills optimizedPitch and optimizedYaw; it must run before the rotation setters below
        // read them.
        calculateOptimalAngle(currentPitch, currentYaw);

        // The rotation is changed before method_2919 so that call sees the adjusted pitch; after
        // the restore below, this adjustment stays out of the view.
        mc.field_1724.method_36457(optimizedPitch);
        mc.field_1724.method_36456(optimizedYaw);

        // Main hand is preferred when both hands hold the item.
        class_1268 hand = mc.field_1724.method_6047().method_31574(class_1802.field_49098) ? class_1268.field_5808 : class_1268.field_5810;
        mc.field_1761.method_2919(mc.field_1724, hand);

        // Restoring the angle directly after the call keeps the adjustment confined to this one
        // use.
        mc.field_1724.method_36457(currentPitch);
        mc.field_1724.method_36456(currentYaw);

        // Forces field_1904 released, so the normal handling of the still-held key does not act on
        // the same press again.
        mc.field_1690.field_1904.method_23481(false);

        // Swings the same hand that was used.
        mc.field_1724.method_6104(hand);
    }

    /**
     * Pitch follows the convention that negative looks up, so vertical intent is -sin(pitch): -90
     * gives 1 and +90 gives -1. Yaw is passed through unchanged.
     */
    private void calculateOptimalAngle(float intendedPitch, float intendedYaw) {
        // Clamping keeps out-of-range pitch from distorting the sine and cosine and the ratio
        // helpers.
        intendedPitch = class_3532.method_15363(intendedPitch, -90.0f, 90.0f);

        // intentHorizontal is handed to blendOptimalPitch but not used by it.
        double intentVertical = -Math.sin(Math.toRadians(intendedPitch));
        double intentHorizontal = Math.cos(Math.toRadians(intendedPitch));

        float fullyOptimizedPitch = blendOptimalPitch(intendedPitch, intentVertical, intentHorizontal);

        // Linear blend by strength: pitch -30 with a full target of 80.75 and strength 0.5 gives
        // -30 + 110.75 * 0.5 = 25.375.
        optimizedPitch = intendedPitch + (fullyOptimizedPitch - intendedPitch) * windChargeOptimizationStrength;
        optimizedYaw = intendedYaw;
    }

    /**
     * Maps the pitch magnitude to 75..90: |pitch| of 30 gives 75 + (30 / 90) * 15 = 80, and
     * straight up gives 90.
     */
    private float calculateOptimalUpwardPitch(float intendedPitch) {
        float upwardIntent = Math.abs(intendedPitch) / 90.0f;

        // The clamp to 70..90 only matters for inputs beyond the clamped pitch range, since 75..90
        // already fits inside it.
        float optimal = 75.0f + (upwardIntent * 15.0f);
        return class_3532.method_15363(optimal, 70.0f, 90.0f);
    }

    /**
     * For downward pitch from 0 to 90 the result runs from -60 to -85: pitch 45 gives -60 - 0.5 *
     * 25 = -72.5.
     */
    private float calculateOptimalDownwardPitch(float intendedPitch) {
        float downwardIntent = intendedPitch / 90.0f;

        // The -85..-45 clamp caps the result; with a pitch of 90 the raw value -85 is exactly the
        // lower bound.
        float optimal = -60.0f - (downwardIntent * 25.0f);
        return class_3532.method_15363(optimal, -85.0f, -45.0f);
    }

    /**
     * Returns the constant 82 regardless of input; both blendOptimalPitch branches that treat
     * level intent use it.
     */
    private float calculateOptimalHorizontalPitch(float intendedPitch) {
        return 82.0f;
    }

    /**
     * Picks the target pitch from vertical intent: above 0.1 blends the upward and level targets,
     * below -0.1 uses the downward target, and the band in between uses the level target.
     */
    private float blendOptimalPitch(float intendedPitch, double intentVertical, double intentHorizontal) {
        float optimalPitch;

        // The ±0.1 dead band corresponds to a pitch of roughly ±5.7 degrees around level.
        if (intentVertical > 0.1) {
            float optimalForUp = calculateOptimalUpwardPitch(intendedPitch);
            float optimalForHorizontal = calculateOptimalHorizontalPitch(intendedPitch);

            // Weight saturates at intent 0.8, about 53 degrees up. At pitch -30, intent is 0.5, so
            // weight 0.625 gives 80 * 0.625 + 82 * 0.375 = 80.75.
            float verticalWeight = (float) Math.min(1.0, intentVertical / 0.8);
            float horizontalWeight = 1.0f - verticalWeight;

            optimalPitch = (optimalForUp * verticalWeight) + (optimalForHorizontal * horizontalWeight);

        } else if (intentVertical < -0.1) {
            optimalPitch = calculateOptimalDownwardPitch(intendedPitch);
        } else {
            optimalPitch = calculateOptimalHorizontalPitch(intendedPitch);
        }

        return optimalPitch;
    }

    /**
     * Labels the look direction for the preview using the same -sin(pitch) intent, banded at ±0.3
     * and ±0.7.
     */
    private String getOptimizationDescription(float intendedPitch) {
        double intentVertical = -Math.sin(Math.toRadians(intendedPitch));

        // Thresholds map to pitch about -44.4 and -17.5 degrees, so -30 (intent 0.5) reports the
        // diagonal up-forward band.
        if (intentVertical > 0.7) {
            return "§bUpward boost";
        } else if (intentVertical > 0.3) {
            return "§eDiagonal up-forward";
        } else if (intentVertical > -0.3) {
            return "§aHorizontal boost";
        } else if (intentVertical > -0.7) {
            return "§6Diagonal down-forward";
        } else {
            return "§cDownward push";
        }
    }

    /**
     * Finds a replacement for the stack in armour index 2 of method_7372, then exchanges them with
     * three clicks in the open container of mc.field_1724; it reports in the action bar when no
     * replacement exists.
     */
    private void swapElytraChestplate() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        class_746 player = mc.field_1724;
        // Index 2 of method_7372 is the slot that wearingElytra, wearingChestplate and chestEmpty
        // below all inspect.
        class_1799 chestSlot = player.method_31548().method_7372(2);

        // Exactly one of these three flags drives the search; if the slot holds something that
        // matches none of them, nothing qualifies and targetSlot stays -1.
        boolean wearingElytra = chestSlot.method_31574(class_1802.field_8833);
        boolean wearingChestplate = isChestplate(chestSlot);
        boolean chestEmpty = chestSlot.method_7960();

        int targetSlot = -1;


        // Scans field_7547 from index 0 upward, so the lowest index wins; while chestEmpty, a
        // field_8833 match breaks at once, but a chestplate match only records the first one and
        // keeps scanning for field_8833.
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            class_1799 stack = player.method_31548().field_7547.get(i);

            if (stack.method_7960()) continue;

            if (wearingElytra) {
                if (isChestplate(stack)) {
                    targetSlot = i;
                    break;
                }
            } else if (wearingChestplate) {
                if (stack.method_31574(class_1802.field_8833)) {
                    targetSlot = i;
                    break;
                }
            } else if (chestEmpty) {
                if (stack.method_31574(class_1802.field_8833)) {
                    targetSlot = i;
                    break;
                } else if (isChestplate(stack) && targetSlot == -1) {
                    targetSlot = i;
                }
            }
        }

        // The action-bar message names what was missing based on which flag was set.
        if (targetSlot == -1) {
            String lookingFor = wearingElytra ? "chestplate" : (wearingChestplate ? "elytra" : "elytra or chestplate");
            mc.field_1724.method_7353(class_2561.method_43470("§cNo " + lookingFor + " found in inventory!"), true);
            return;
        }

        // Hotbar slots 0-8 sit at 36-44 in the player screen handler
        int screenSlot;
        // Example: main-list index 3 becomes container slot 39, while indexes 9 and up map to the
        // same number.
        if (targetSlot < 9) {
            screenSlot = targetSlot + 36;
        } else {
            screenSlot = targetSlot;
        }

        // Clicks target the container whose sync id is field_7763 of field_7498; slot 6 there is
        // the one this code treats as the chest slot.
        int syncId = player.field_7498.field_7763;
        int chestArmorSlot = 6;

        // Pick up the item, swap it into the chest slot, then put the old piece back
        mc.field_1761.method_2906(syncId, screenSlot, 0, class_1713.field_7790, player);
        // Sequence: pick up the found stack, click slot 6 to exchange it with the worn piece, then
        // click the original slot to drop the old piece there; changing the order would leave a
        // stack on the cursor.
        mc.field_1761.method_2906(syncId, chestArmorSlot, 0, class_1713.field_7790, player);
        mc.field_1761.method_2906(syncId, screenSlot, 0, class_1713.field_7790, player);
    }

    /**
     * A stack counts when its class_9334.field_54196 component names slot class_1304.field_6174
     * and the item is not field_8833; stacks with no component never count.
     */
    private boolean isChestplate(class_1799 stack) {
        if (stack.method_7960()) return false;

        // method_57824 can return null when the component is absent, hence the null check.
        class_10192 equippable = stack.method_57824(class_9334.field_54196);
        if (equippable != null) {
            return equippable.comp_3174() == class_1304.field_6174 &&
                    !stack.method_31574(class_1802.field_8833);
        }

        return false;
    }


    /**
     * Uses the current mc.field_1765 directly, so it fires only while it is a field_1332 result,
     * the main-hand item is a class_1747, and the targeted state fails method_26215.
     */
    private void placeBlockInstantly(class_746 player) {
        class_239 hitResult = mc.field_1765;

        // Checking the type before the cast below keeps the class_3965 cast from throwing on other
        // hit types.
        if (hitResult == null || hitResult.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        class_1799 mainHand = player.method_6047();
        // Stacks whose item is not a class_1747 are ignored, so other held items are never used
        // here.
        if (!(mainHand.method_7909() instanceof class_1747)) {
            return;
        }

        class_3965 blockHitResult = (class_3965) hitResult;
        class_2338 targetPos = blockHitResult.method_17777();
        class_2680 targetState = mc.field_1687.method_8320(targetPos);

        if (targetState.method_26215()) {
            return;
        }

        // Calls method_2896 with the main hand and the unchanged hit result, once per tick while
        // the key is held.
        mc.field_1761.method_2896(player, class_1268.field_5808, blockHitResult);
    }

    /**
     * Either hand holding field_8634 counts, matching how isHoldingWindCharge checks both hands.
     */
    private boolean isHoldingPearl(class_1657 player) {
        return player.method_6047().method_31574(class_1802.field_8634) ||
                player.method_6079().method_31574(class_1802.field_8634);
    }

    /**
     * Converts pitch and yaw in degrees to a unit direction, then scales it to
     * PEARL_VELOCITY_MULTIPLIER; for example pitch 0 and yaw 0 give (0, 0, 1.5).
     */
    private class_243 calculatePearlVelocity(class_1657 player) {
        float pitch = player.method_36455();
        float yaw = player.method_36454();

        float pitchRad = pitch * ((float)Math.PI / 180F);
        float yawRad = yaw * ((float)Math.PI / 180F);

        // The negated sine of yaw and the cosine of pitch mean yaw 90 points along -X, and
        // positive pitch makes y negative.
        double x = -class_3532.method_15374(yawRad) * class_3532.method_15362(pitchRad);
        double y = -class_3532.method_15374(pitchRad);
        double z = class_3532.method_15362(yawRad) * class_3532.method_15362(pitchRad);

        // Normalising keeps the speed exactly 1.5 despite float rounding in the sines.
        class_243 direction = new class_243(x, y, z).method_1029();

        return direction.method_1021(PEARL_VELOCITY_MULTIPLIER);
    }

    /**
     * Starts 0.1 below method_23320 and 0.16 blocks sideways along the yaw's cos/sin axis, so the
     * drawn path begins beside the eye rather than at its centre.
     */
    private class_243 getPearlStartPos(class_1657 player) {

        double x = player.method_23317();
        // method_23320 supplies the height; x and z come from the entity's own position.
        double y = player.method_23320() - 0.1;
        double z = player.method_23321();

        float yaw = player.method_36454();
        float yawRad = yaw * ((float)Math.PI / 180F);

        // At yaw 0 the offset is entirely on X (0.16, 0), so the start shifts 0.16 toward -X.
        double offsetX = class_3532.method_15362(yawRad) * 0.16f;
        double offsetZ = class_3532.method_15374(yawRad) * 0.16f;

        x -= offsetX;
        z -= offsetZ;

        return new class_243(x, y, z);
    }

    /**
     * Steps the position by the velocity up to MAX_TRAJECTORY_POINTS times, tracing each step
     * against blocks; the returned list always starts with startPos, and on a hit ends with the
     * exact hit point.
     */
    private List<class_243> simulatePearlTrajectory(class_243 startPos, class_243 velocity) {
        List<class_243> points = new ArrayList<>();

        // The start point is included so even a path that hits on the first step gives a two-point
        // line.
        points.add(startPos);
        class_243 pos = startPos;
        class_243 vel = velocity;

        // Loop order per step: move, test for a field_1332 hit, record, then apply gravity and
        // drag; the first step therefore uses the unmodified launch velocity.
        for (int i = 0; i < MAX_TRAJECTORY_POINTS; i++) {
            class_243 nextPos = pos.method_1019(vel);

            // The ray covers only the segment travelled this step, so fast movement cannot skip a
            // block between samples.
            class_3965 hitResult = mc.field_1687.method_17742(new class_3959(
                    pos,
                    nextPos,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    mc.field_1724
            ));

            // The hit location replaces nextPos, so the line ends on the surface rather than
            // inside the block.
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                points.add(hitResult.method_17784());
                break;
            }

            points.add(nextPos);
            pos = nextPos;

            // Gravity then drag: vertical speed 0 becomes (0 - 0.03) * 0.99 = -0.0297 after the
            // first step.
            vel = new class_243(vel.field_1352, vel.field_1351 - PEARL_GRAVITY, vel.field_1350);
            vel = vel.method_1021(1.0 - PEARL_DRAG);

            // Stops early when speed drops below 0.001 or the position falls below
            // mc.field_1687.method_31607(), which keeps a falling path from running all 300 steps
            // into the void.
            if (vel.method_1033() < 0.001 || pos.field_1351 < mc.field_1687.method_31607()) {
                break;
            }
        }

        return points;
    }

    /**
     * Same stepping, collision and stop rules as simulatePearlTrajectory, but it starts from a
     * class_1684's current position and current velocity instead of a look direction.
     */
    private List<class_243> simulateThrownPearlTrajectory(class_1684 pearl) {
        List<class_243> points = new ArrayList<>();

        // method_19538 and method_18798 give position and velocity at the moment of the frame, so
        // the path is re-predicted every frame from wherever the entity is.
        class_243 pos = pearl.method_19538();
        class_243 vel = pearl.method_18798();

        points.add(pos);

        for (int i = 0; i < MAX_TRAJECTORY_POINTS; i++) {
            class_243 nextPos = pos.method_1019(vel);

            class_3965 hitResult = mc.field_1687.method_17742(new class_3959(
                    pos,
                    nextPos,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    mc.field_1724
            ));

            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                points.add(hitResult.method_17784());
                break;
            }

            points.add(nextPos);
            pos = nextPos;

            vel = new class_243(vel.field_1352, vel.field_1351 - PEARL_GRAVITY, vel.field_1350);
            vel = vel.method_1021(1.0 - PEARL_DRAG);

            if (vel.method_1033() < 0.001 || pos.field_1351 < mc.field_1687.method_31607()) {
                break;
            }
        }

        return points;
    }

    /**
     * Maps a key name to its GLFW code, accepting several aliases such as LSHIFT and LEFTSHIFT;
     * unlisted names give -1, which the keybind command treats as invalid.
     */
    private int getKeyCodeFromName(String keyName) {
        // Upper-casing here makes lookup case-insensitive for any caller, not just the command
        // that already upper-cases.
        return switch (keyName.toUpperCase()) {
            case "A" -> GLFW.GLFW_KEY_A;
            case "B" -> GLFW.GLFW_KEY_B;
            case "C" -> GLFW.GLFW_KEY_C;
            case "D" -> GLFW.GLFW_KEY_D;
            case "E" -> GLFW.GLFW_KEY_E;
            case "F" -> GLFW.GLFW_KEY_F;
            case "G" -> GLFW.GLFW_KEY_G;
            case "H" -> GLFW.GLFW_KEY_H;
            case "I" -> GLFW.GLFW_KEY_I;
            case "J" -> GLFW.GLFW_KEY_J;
            case "K" -> GLFW.GLFW_KEY_K;
            case "L" -> GLFW.GLFW_KEY_L;
            case "M" -> GLFW.GLFW_KEY_M;
            case "N" -> GLFW.GLFW_KEY_N;
            case "O" -> GLFW.GLFW_KEY_O;
            case "P" -> GLFW.GLFW_KEY_P;
            case "Q" -> GLFW.GLFW_KEY_Q;
            case "R" -> GLFW.GLFW_KEY_R;
            case "S" -> GLFW.GLFW_KEY_S;
            case "T" -> GLFW.GLFW_KEY_T;
            case "U" -> GLFW.GLFW_KEY_U;
            case "V" -> GLFW.GLFW_KEY_V;
            case "W" -> GLFW.GLFW_KEY_W;
            case "X" -> GLFW.GLFW_KEY_X;
            case "Y" -> GLFW.GLFW_KEY_Y;
            case "Z" -> GLFW.GLFW_KEY_Z;
            case "0" -> GLFW.GLFW_KEY_0;
            case "1" -> GLFW.GLFW_KEY_1;
            case "2" -> GLFW.GLFW_KEY_2;
            case "3" -> GLFW.GLFW_KEY_3;
            case "4" -> GLFW.GLFW_KEY_4;
            case "5" -> GLFW.GLFW_KEY_5;
            case "6" -> GLFW.GLFW_KEY_6;
            case "7" -> GLFW.GLFW_KEY_7;
            case "8" -> GLFW.GLFW_KEY_8;
            case "9" -> GLFW.GLFW_KEY_9;
            case "F1" -> GLFW.GLFW_KEY_F1;
            case "F2" -> GLFW.GLFW_KEY_F2;
            case "F3" -> GLFW.GLFW_KEY_F3;
            case "F4" -> GLFW.GLFW_KEY_F4;
            case "F5" -> GLFW.GLFW_KEY_F5;
            case "F6" -> GLFW.GLFW_KEY_F6;
            case "F7" -> GLFW.GLFW_KEY_F7;
            case "F8" -> GLFW.GLFW_KEY_F8;
            case "F9" -> GLFW.GLFW_KEY_F9;
            case "F10" -> GLFW.GLFW_KEY_F10;
            case "F11" -> GLFW.GLFW_KEY_F11;
            case "F12" -> GLFW.GLFW_KEY_F12;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "LSHIFT", "LEFTSHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "RSHIFT", "RIGHTSHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
            case "LCTRL", "LEFTCTRL", "LCONTROL" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "RCTRL", "RIGHTCTRL", "RCONTROL" -> GLFW.GLFW_KEY_RIGHT_CONTROL;
            case "LALT", "LEFTALT" -> GLFW.GLFW_KEY_LEFT_ALT;
            case "RALT", "RIGHTALT" -> GLFW.GLFW_KEY_RIGHT_ALT;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "ENTER", "RETURN" -> GLFW.GLFW_KEY_ENTER;
            case "ESCAPE", "ESC" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "INSERT" -> GLFW.GLFW_KEY_INSERT;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            case "HOME" -> GLFW.GLFW_KEY_HOME;
            case "END" -> GLFW.GLFW_KEY_END;
            case "PAGEUP" -> GLFW.GLFW_KEY_PAGE_UP;
            case "PAGEDOWN" -> GLFW.GLFW_KEY_PAGE_DOWN;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "CAPSLOCK" -> GLFW.GLFW_KEY_CAPS_LOCK;
            case "GRAVE" -> GLFW.GLFW_KEY_GRAVE_ACCENT;
            case "MINUS" -> GLFW.GLFW_KEY_MINUS;
            case "EQUALS" -> GLFW.GLFW_KEY_EQUAL;
            case "LEFTBRACKET" -> GLFW.GLFW_KEY_LEFT_BRACKET;
            case "RIGHTBRACKET" -> GLFW.GLFW_KEY_RIGHT_BRACKET;
            case "BACKSLASH" -> GLFW.GLFW_KEY_BACKSLASH;
            case "SEMICOLON" -> GLFW.GLFW_KEY_SEMICOLON;
            case "APOSTROPHE" -> GLFW.GLFW_KEY_APOSTROPHE;
            case "COMMA" -> GLFW.GLFW_KEY_COMMA;
            case "PERIOD" -> GLFW.GLFW_KEY_PERIOD;
            case "SLASH" -> GLFW.GLFW_KEY_SLASH;
            default -> -1;
        };
    }

    /**
     * Reverse of getKeyCodeFromName using one canonical name per code, so LEFTSHIFT typed in the
     * command prints back as LSHIFT; unlisted codes print "UNKNOWN".
     */
    private String getKeyNameFromCode(int keyCode) {
        return switch (keyCode) {
            case GLFW.GLFW_KEY_A -> "A";
            case GLFW.GLFW_KEY_B -> "B";
            case GLFW.GLFW_KEY_C -> "C";
            case GLFW.GLFW_KEY_D -> "D";
            case GLFW.GLFW_KEY_E -> "E";
            case GLFW.GLFW_KEY_F -> "F";
            case GLFW.GLFW_KEY_G -> "G";
            case GLFW.GLFW_KEY_H -> "H";
            case GLFW.GLFW_KEY_I -> "I";
            case GLFW.GLFW_KEY_J -> "J";
            case GLFW.GLFW_KEY_K -> "K";
            case GLFW.GLFW_KEY_L -> "L";
            case GLFW.GLFW_KEY_M -> "M";
            case GLFW.GLFW_KEY_N -> "N";
            case GLFW.GLFW_KEY_O -> "O";
            case GLFW.GLFW_KEY_P -> "P";
            case GLFW.GLFW_KEY_Q -> "Q";
            case GLFW.GLFW_KEY_R -> "R";
            case GLFW.GLFW_KEY_S -> "S";
            case GLFW.GLFW_KEY_T -> "T";
            case GLFW.GLFW_KEY_U -> "U";
            case GLFW.GLFW_KEY_V -> "V";
            case GLFW.GLFW_KEY_W -> "W";
            case GLFW.GLFW_KEY_X -> "X";
            case GLFW.GLFW_KEY_Y -> "Y";
            case GLFW.GLFW_KEY_Z -> "Z";
            case GLFW.GLFW_KEY_0 -> "0";
            case GLFW.GLFW_KEY_1 -> "1";
            case GLFW.GLFW_KEY_2 -> "2";
            case GLFW.GLFW_KEY_3 -> "3";
            case GLFW.GLFW_KEY_4 -> "4";
            case GLFW.GLFW_KEY_5 -> "5";
            case GLFW.GLFW_KEY_6 -> "6";
            case GLFW.GLFW_KEY_7 -> "7";
            case GLFW.GLFW_KEY_8 -> "8";
            case GLFW.GLFW_KEY_9 -> "9";
            case GLFW.GLFW_KEY_F1 -> "F1";
            case GLFW.GLFW_KEY_F2 -> "F2";
            case GLFW.GLFW_KEY_F3 -> "F3";
            case GLFW.GLFW_KEY_F4 -> "F4";
            case GLFW.GLFW_KEY_F5 -> "F5";
            case GLFW.GLFW_KEY_F6 -> "F6";
            case GLFW.GLFW_KEY_F7 -> "F7";
            case GLFW.GLFW_KEY_F8 -> "F8";
            case GLFW.GLFW_KEY_F9 -> "F9";
            case GLFW.GLFW_KEY_F10 -> "F10";
            case GLFW.GLFW_KEY_F11 -> "F11";
            case GLFW.GLFW_KEY_F12 -> "F12";
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "LSHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "RSHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "LCTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "RCTRL";
            case GLFW.GLFW_KEY_LEFT_ALT -> "LALT";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "RALT";
            case GLFW.GLFW_KEY_TAB -> "TAB";
            case GLFW.GLFW_KEY_ENTER -> "ENTER";
            case GLFW.GLFW_KEY_ESCAPE -> "ESCAPE";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACKSPACE";
            case GLFW.GLFW_KEY_INSERT -> "INSERT";
            case GLFW.GLFW_KEY_DELETE -> "DELETE";
            case GLFW.GLFW_KEY_HOME -> "HOME";
            case GLFW.GLFW_KEY_END -> "END";
            case GLFW.GLFW_KEY_PAGE_UP -> "PAGEUP";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "PAGEDOWN";
            case GLFW.GLFW_KEY_UP -> "UP";
            case GLFW.GLFW_KEY_DOWN -> "DOWN";
            case GLFW.GLFW_KEY_LEFT -> "LEFT";
            case GLFW.GLFW_KEY_RIGHT -> "RIGHT";
            case GLFW.GLFW_KEY_CAPS_LOCK -> "CAPSLOCK";
            case GLFW.GLFW_KEY_GRAVE_ACCENT -> "GRAVE";
            case GLFW.GLFW_KEY_MINUS -> "MINUS";
            case GLFW.GLFW_KEY_EQUAL -> "EQUALS";
            case GLFW.GLFW_KEY_LEFT_BRACKET -> "LEFTBRACKET";
            case GLFW.GLFW_KEY_RIGHT_BRACKET -> "RIGHTBRACKET";
            case GLFW.GLFW_KEY_BACKSLASH -> "BACKSLASH";
            case GLFW.GLFW_KEY_SEMICOLON -> "SEMICOLON";
            case GLFW.GLFW_KEY_APOSTROPHE -> "APOSTROPHE";
            case GLFW.GLFW_KEY_COMMA -> "COMMA";
            case GLFW.GLFW_KEY_PERIOD -> "PERIOD";
            case GLFW.GLFW_KEY_SLASH -> "SLASH";
            default -> "UNKNOWN";
        };
    }

    /**
     * Runs at the last world-render stage each frame; draws green paths for the holder's own
     * pearl, red for other holders, orange for each class_1684 in flight, then the outline box.
     */
    private void onWorldRender(WorldRenderContext context) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_4587 matrices = context.matrixStack();
        // Returns early when the context supplies no matrix stack, since every draw below needs
        // one.
        if (matrices == null) return;

        // Camera position is subtracted from world coordinates in the draw helpers so vertices
        // land in camera-relative space.
        class_243 cameraPos = context.camera().method_19326();

        // Only drawn while mc.field_1724 actually holds field_8634, so the line disappears when
        // the item is put away.
        if (ownPearlTrajectoryEnabled && isHoldingPearl(mc.field_1724)) {
            class_243 startPos = getPearlStartPos(mc.field_1724);
            class_243 velocity = calculatePearlVelocity(mc.field_1724);

            List<class_243> trajectory = simulatePearlTrajectory(startPos, velocity);
            renderTrajectoryLine(matrices, cameraPos, trajectory, 0.0f, 1.0f, 0.0f, 1.0f);
        }

        // One flag covers both the predicted throws of other holders and the paths of pearls
        // already in flight.
        if (pearlTrajectoryEnabled) {
            for (class_1657 player : mc.field_1687.method_18456()) {
                if (player == mc.field_1724) continue;

                if (isHoldingPearl(player)) {
                    class_243 startPos = getPearlStartPos(player);
                    class_243 velocity = calculatePearlVelocity(player);

                    List<class_243> trajectory = simulatePearlTrajectory(startPos, velocity);
                    renderTrajectoryLine(matrices, cameraPos, trajectory, 1.0f, 0.0f, 0.0f, 1.0f);
                }
            }

            // Every entity in method_18112 is tested, including ones thrown by mc.field_1724.
            for (class_1297 entity : mc.field_1687.method_18112()) {
                if (entity instanceof class_1684 pearl) {
                    List<class_243> trajectory = simulateThrownPearlTrajectory(pearl);
                    renderTrajectoryLine(matrices, cameraPos, trajectory, 1.0f, 0.5f, 0.0f, 1.0f);
                }
            }
        }

        // Colour is computed once per frame so every box drawn this frame shares the same rainbow
        // hue.
        if (outlineEnabled) {
            float[] outlineColor = getCurrentOutlineColor();

            for (class_1657 player : mc.field_1687.method_18456()) {
                if (player == mc.field_1724) continue;

                if (isLookingAtEntity(player) && isWithinAttackRange(player)) {
                    renderEntityBox(matrices, cameraPos, player, outlineColor[0], outlineColor[1], outlineColor[2], outlineColor[3], false);
                }
            }
        }
    }

    /**
     * Draws points as consecutive line segments plus a landing marker at the last point; fewer
     * than two points draws nothing.
     */
    private void renderTrajectoryLine(class_4587 matrices, class_243 cameraPos, List<class_243> points, float r, float g, float b, float a) {
        // A single point cannot form a segment, so the buffer is never started in that case.
        if (points.size() < 2) return;

        matrices.method_22903();
        // The push here pairs with method_22909 at the end; translating by the negated camera lets
        // raw world coordinates be used as vertex positions.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        Matrix4f posMatrix = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();

        // Blend and cull changes are reversed after drawing so later rendering sees the same
        // state; the line width is put back to 1.0.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.lineWidth(2.0f);

        // field_29344 pairs vertices, so each segment needs its start and end written separately
        // even though neighbouring segments share a point.
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);

        // n points produce n - 1 segments, or 2(n - 1) vertices.
        for (int i = 0; i < points.size() - 1; i++) {
            class_243 start = points.get(i);
            class_243 end = points.get(i + 1);

            buffer.method_22918(posMatrix, (float)start.field_1352, (float)start.field_1351, (float)start.field_1350)
                    .method_22915(r, g, b, a);
            buffer.method_22918(posMatrix, (float)end.field_1352, (float)end.field_1351, (float)end.field_1350)
                    .method_22915(r, g, b, a);
        }

        // Landing marker: a cross on the ground and a vertical line
        if (points.size() > 1) {
            // The marker sits on the last recorded point, which on a block hit is the surface hit
            // location.
            class_243 landingPos = points.get(points.size() - 1);
            double size = 0.25;

            // Two diagonals 0.25 blocks from centre form an X lying flat at the landing height.
            buffer.method_22918(posMatrix, (float)(landingPos.field_1352 - size), (float)landingPos.field_1351, (float)(landingPos.field_1350 - size))
                    .method_22915(r, g, b, a);
            buffer.method_22918(posMatrix, (float)(landingPos.field_1352 + size), (float)landingPos.field_1351, (float)(landingPos.field_1350 + size))
                    .method_22915(r, g, b, a);

            buffer.method_22918(posMatrix, (float)(landingPos.field_1352 + size), (float)landingPos.field_1351, (float)(landingPos.field_1350 - size))
                    .method_22915(r, g, b, a);
            buffer.method_22918(posMatrix, (float)(landingPos.field_1352 - size), (float)landingPos.field_1351, (float)(landingPos.field_1350 + size))
                    .method_22915(r, g, b, a);

            // A one-block vertical post from the landing point.
            buffer.method_22918(posMatrix, (float)landingPos.field_1352, (float)landingPos.field_1351, (float)landingPos.field_1350)
                    .method_22915(r, g, b, a);
            buffer.method_22918(posMatrix, (float)landingPos.field_1352, (float)(landingPos.field_1351 + 1.0), (float)landingPos.field_1350)
                    .method_22915(r, g, b, a);
        }

        // The finished buffer is drawn here in one call; all vertices above must be written before
        // this point.
        class_286.method_43433(buffer.method_60800());

        // Restores the state changed at the start; the matrix pop comes last to match the push.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);

        matrices.method_22909();
    }

    /**
     * Draws the twelve edges of the entity's box as line pairs in camera-relative space;
     * throughWalls turns off depth testing for the draw, though the only caller passes false.
     */
    private void renderEntityBox(class_4587 matrices, class_243 cameraPos, class_1657 entity, float r, float g, float b, float a, boolean throughWalls) {
        class_238 box = entity.method_5829();

        matrices.method_22903();
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        Matrix4f posMatrix = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // Depth testing is disabled only for this draw and re-enabled after it, so the change does
        // not reach later rendering.
        if (throughWalls) {
            RenderSystem.disableDepthTest();
        }

        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.lineWidth(2.0f);

        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);

        // Coordinates are cast to float for vertex input; precision loss grows with distance from
        // the origin because the camera translation lives in the matrix.
        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;

        // Bottom face first: four edges walking minY around the rectangle back to the start
        // corner.
        buffer.method_22918(posMatrix, minX, minY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, minY, minZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, minY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, minY, maxZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, minY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, minY, maxZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, minX, minY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, minY, minZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, minX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, maxY, minZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, maxY, maxZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, maxY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, maxY, maxZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, minX, maxY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, maxY, minZ).method_22915(r, g, b, a);

        // Four vertical edges join matching bottom and top corners, completing 12 edges or 24
        // vertices.
        buffer.method_22918(posMatrix, minX, minY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, maxY, minZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, minY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, maxY, minZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, maxX, minY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, maxX, maxY, maxZ).method_22915(r, g, b, a);

        buffer.method_22918(posMatrix, minX, minY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(posMatrix, minX, maxY, maxZ).method_22915(r, g, b, a);

        // Draws all 24 vertices at once; state is restored afterwards in reverse of how it was
        // set.
        class_286.method_43433(buffer.method_60800());

        if (throughWalls) {
            RenderSystem.enableDepthTest();
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);

        matrices.method_22909();
    }

}
