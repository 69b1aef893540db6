// Stand-in for the host (Minecraft) class LootTable, written from the mod's calls: loot tables read from
// data/<namespace>/loot_tables/<path>.json on the classpath (pools, item/empty entries, set_count,
// block_state_property and random_chance conditions), used to fill containers and give block drops.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Minecraft, tables are read straight from the classpath and kept in the cache for good.
 * Only item and empty entries, the set_count function, the random_chance and block_state_property
 * conditions, and constant or uniform counts are supported. Tag, nested-table and alternatives
 * entries roll as empty, other functions are skipped, and a condition of any other kind passes,
 * where Minecraft handles them all.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());
    private static final Map<ResourceLocation, LootTable> CACHE = new ConcurrentHashMap<>();

    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /** What a roll may look at. */
    public record Context(RandomSource random, @Nullable BlockState state, @Nullable ItemStack tool) {
    }

    /** The table with the id, read once from the classpath; EMPTY when there is none. */
    public static LootTable get(ResourceLocation id) {
        return CACHE.computeIfAbsent(id, LootTable::load);
    }

    private static LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return EMPTY;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't parse loot table " + id, e);
        }
    }

    public List<ItemStack> getRandomItems(Context context) {
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (!conditionsPass(pool, context)) continue;
            int rolls = number(pool.get("rolls"), context.random());
            for (int r = 0; r < rolls; r++) rollEntry(pool.getAsJsonArray("entries"), context, out);
        }
        return out;
    }

    /** Rolls the table with the seed and spreads the stacks over random empty slots of the container. */
    public void fill(Container container, long seed) {
        RandomSource random = RandomSource.m_216335_(seed);
        List<ItemStack> items = getRandomItems(new Context(random, null, null));
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (container.m_8020_(i).m_41619_()) empty.add(i);
        }
        Collections.shuffle(empty, new java.util.Random(random.m_188505_()));
        for (ItemStack stack : items) {
            if (empty.isEmpty()) break;
            // Each stack goes whole into one random empty slot, while Minecraft's fill also splits
            // stacks across the free slots.
            container.m_6836_(empty.remove(empty.size() - 1), stack);
        }
    }

    private static void rollEntry(JsonArray entries, Context context, List<ItemStack> out) {
        List<JsonObject> usable = new ArrayList<>();
        int total = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (conditionsPass(entry, context)) {
                usable.add(entry);
                total += weight(entry);
            }
        }
        if (total <= 0) return;
        int pick = context.random().m_188503_(total);
        for (JsonObject entry : usable) {
            pick -= weight(entry);
            if (pick < 0) {
                if (type(entry).equals("minecraft:item")) {
                    Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString()));
                    int count = setCount(entry, context.random());
                    if (item != Items.f_41852_ && count > 0) out.add(new ItemStack(item, count));
                }
                return;
            }
        }
    }

    /**
     * Entry quality and luck are ignored here, while in Minecraft an entry's weight is adjusted by
     * quality times luck.
     */
    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static String type(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "minecraft:item";
        return type.contains(":") ? type : "minecraft:" + type;
    }

    private static int setCount(JsonObject entry, RandomSource random) {
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject function = f.getAsJsonObject();
                if (function.get("function").getAsString().endsWith("set_count")) count = number(function.get("count"), random);
            }
        }
        return count;
    }

    /** A constant, or a uniform whole number in {min, max} (both ends included). */
    private static int number(@Nullable JsonElement value, RandomSource random) {
        if (value == null) return 1;
        if (value.isJsonPrimitive()) return (int) value.getAsFloat();
        // Only constant and uniform number providers are read. Binomial and the other providers
        // that Minecraft accepts are not handled.
        JsonObject range = value.getAsJsonObject();
        if (range.has("value")) return (int) range.get("value").getAsFloat();
        int min = (int) Math.floor(range.get("min").getAsFloat());
        int max = (int) Math.floor(range.get("max").getAsFloat());
        return max <= min ? min : min + random.m_188503_(max - min + 1);
    }

    private static boolean conditionsPass(JsonObject json, Context context) {
        if (!json.has("conditions")) return true;
        for (JsonElement c : json.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            String name = condition.get("condition").getAsString();
            if (name.endsWith("random_chance") && context.random().m_188501_() >= condition.get("chance").getAsFloat()) {
                return false;
            }
            if (name.endsWith("block_state_property") && !stateMatches(condition, context.state())) return false;
        }
        return true;
    }

    private static boolean stateMatches(JsonObject condition, @Nullable BlockState state) {
        if (state == null) return false;
        ResourceLocation block = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (condition.has("block") && !new ResourceLocation(condition.get("block").getAsString()).equals(block)) return false;
        if (!condition.has("properties")) return true;
        for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
            Property<?> property = state.m_60734_().getStateDefinition().getProperty(wanted.getKey());
            if (property == null || !valueName(state, property).equals(wanted.getValue().getAsString())) return false;
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.m_61143_(property));
    }
}
