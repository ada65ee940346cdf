// Stand-in for Fabric API's FabricDataGenerator: holds the data providers that mods add.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
	public final List<Object> providers = new ArrayList<>();
}
