// Stand-in for the host (Minecraft) class GoalSelector, written from the mod's calls: each tick, running goals
// that may no longer continue stop, then goals are started by priority when their flags are free or held by an
// interruptable goal of a lower priority (a higher number), and the running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
    }

    private void stop(Wrapped w) {
        w.running = false;
        w.goal.m_8041_();
        locks.values().removeIf(holder -> holder == w);
    }

    public void m_25373_() {
        for (Wrapped w : List.copyOf(goals)) {
            if (w.running && !w.goal.m_8045_()) stop(w);
        }
        List<Wrapped> byPriority = new ArrayList<>(goals);
        byPriority.sort((a, b) -> Integer.compare(a.priority, b.priority));
        for (Wrapped w : byPriority) {
            if (w.running || !flagsFree(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag flag : w.goal.m_7684_()) {
                Wrapped holder = locks.get(flag);
                if (holder != null && holder.running) stop(holder);
                locks.put(flag, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : List.copyOf(goals)) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private boolean flagsFree(Wrapped w) {
        for (Goal.Flag flag : w.goal.m_7684_()) {
            Wrapped holder = locks.get(flag);
            if (holder != null && holder.running && (holder.priority <= w.priority || !holder.goal.m_6767_())) return false;
        }
        return true;
    }
}
