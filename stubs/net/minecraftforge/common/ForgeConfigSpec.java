// Stand-in for the host (Forge) class ForgeConfigSpec, written from the mod's calls: a tree of value specs built by
// the Builder; once loaded (ModConfig binds it to its toml file through night-config) the values read and write
// that file's config, and save() writes it.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private final Config spec;
    private final Config values;
    private final Map<List<String>, String> levelTranslationKeys;
    private final Map<List<String>, String> levelComments;
    private Config config;

    private ForgeConfigSpec(Builder builder) {
        this.spec = builder.spec;
        this.values = builder.values;
        this.levelTranslationKeys = builder.levelTranslationKeys;
        this.levelComments = builder.levelComments;
    }

    private static Config newConfig() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    public boolean isLoaded() {
        return config != null;
    }

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public UnmodifiableConfig getValues() {
        return values;
    }

    public String getLevelTranslationKey(List<String> path) {
        return levelTranslationKeys.get(path);
    }

    /**
     * Does nothing before a config is set, where Forge refuses to save without one.
     */
    public void save() {
        if (config instanceof FileConfig file) file.save();
    }

    /** Stand-in (ModConfig): binds the spec to its loaded file; missing or invalid values get their defaults. */
    public void setConfig(Config config) {
        // Unlike Forge, keys that the spec does not define are left in the file. The file is also
        // saved below even when nothing needed correcting.
        correct(spec, config, new ArrayList<>());
        if (config instanceof CommentedConfig commented) levelComments.forEach(commented::setComment);
        this.config = config;
        save();
    }

    private static void correct(UnmodifiableConfig specs, Config config, List<String> path) {
        for (var e : specs.valueMap().entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.add(e.getKey());
            if (e.getValue() instanceof UnmodifiableConfig section) {
                correct(section, config, p);
            } else if (e.getValue() instanceof ValueSpec vs) {
                if (!vs.test(config.get(p))) config.set(p, vs.getDefault());
                if (config instanceof CommentedConfig commented && vs.getComment() != null) commented.setComment(p, vs.getComment());
            }
        }
    }

    public static class Builder {
        private final Config spec = newConfig();
        private final Config values = newConfig();
        private final Map<List<String>, String> levelTranslationKeys = new HashMap<>();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> defined = new ArrayList<>();
        private String comment;
        private String translation;

        /** Applies to the next push or define call. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Applies to the next push or define call. */
        public Builder translation(String key) {
            translation = key;
            return this;
        }

        /**
         * The name is kept as one path level even if it holds dots, while Forge's push splits it
         * on dots as define does.
         */
        public Builder push(String name) {
            currentPath.add(name);
            List<String> path = List.copyOf(currentPath);
            if (translation != null) levelTranslationKeys.put(path, translation);
            if (comment != null) levelComments.put(path, comment);
            comment = null;
            translation = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue), v -> v instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue), v -> v instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue), v -> v instanceof Double d && d >= min && d <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue),
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec built = new ForgeConfigSpec(this);
            defined.forEach(v -> v.spec = built);
            return built;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(List.of(name.split("\\.")));
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value, Predicate<Object> validator) {
            ConfigValue<?> v = value;
            spec.set(v.path, new ValueSpec(comment, translation, v.defaultValue, validator));
            values.set(v.path, value);
            defined.add(value);
            comment = null;
            translation = null;
            return value;
        }
    }

    public static class ValueSpec {
        private final String comment;
        private final String translationKey;
        private final Object defaultValue;
        private final Predicate<Object> validator;

        ValueSpec(String comment, String translationKey, Object defaultValue, Predicate<Object> validator) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public String getComment() {
            return comment;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public Object getDefault() {
            return defaultValue;
        }

        public boolean test(Object value) {
            return value != null && validator.test(value);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }
    }
}
