// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, and as a Java agent boots
// the real Mixin (sponge-mixin) with the configs the mods name, then weaves each class as it loads.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class ModLoader {
	private static final String[] NOT_WOVEN = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/"};
	private static final List<JsonObject> MODS = readMods();

	private ModLoader() {
	}

	private static List<JsonObject> readMods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read fabric.mod.json", e);
		}
		return mods;
	}

	/** Creates the classes that each mod names under the key of `entrypoints` and hands each to the call. */
	public static <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> call) {
		for (JsonObject mod : MODS) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) continue;
			for (JsonElement name : entrypoints.getAsJsonArray(key)) {
				try {
					call.accept(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("cannot create entrypoint " + name, e);
				}
			}
		}
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : MODS) {
			if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null || redefined != null) return null;
				for (String prefix : NOT_WOVEN) {
					if (name.startsWith(prefix)) return null;
				}
				String className = name.replace('/', '.');
				return transformer.transformClassBytes(className, className, bytes);
			}
		});
	}
}
