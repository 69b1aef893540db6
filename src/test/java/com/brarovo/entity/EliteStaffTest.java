/*
 * Drives the three elite staff types through one game that is started once for the class, with
 * janitor, guard and mimic damage configured as 4, 4 and 3. Each test puts a fresh player in a
 * cleared, floored patch of the store through StoreArena and spawns the elite with its spawn egg.
 * It then advances ticks and checks health, effects, targets and the elite's current move. The
 * cleanup after each test removes every non-player entity, drops the test's player and reopens the
 * store. That way a test that closes the store leaves neither a closed store nor leftover mobs for
 * the next one.
 */
package com.brarovo.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.Zone;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The elites: the Night Janitor's mop and ears, the Security Guard's post and charge, the Flat-Pack Mimic's ambush. */
class EliteStaffTest {
    @TempDir static Path dir;
    static Game game;
    /**
     * JUnit makes a new instance for each test, so this stays null until the test enters a player;
     * clear checks for that.
     */
    ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // These are the bases behind the health checks below: the janitor's 4 x 1.25 is the 5 lost
        // to a sweep, and the guard's 4 x 1.5 is the 6 lost to a charge.
        game = StoreArena.start(dir, "", "janitorDamage = 4.0\nguardDamage = 4.0\nmimicDamage = 3.0");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @AfterEach
    void clear() {
        for (Entity e : StoreHours.storeLevel(game.server()).entities()) if (!(e instanceof ServerPlayer)) e.m_146870_();
        if (player != null) game.server().m_6846_().remove(player);
        // Several tests close the store, so reopening puts back the default. The tick lets the
        // removals and the reopen take effect before the next test starts.
        game.runCommand("infinite_ikea store open");
        game.tick(1);
    }

    @Test
    void theJanitorSweepsCloseSplashesFarAndLeavesAtOpening() {
        player = StoreArena.enter(game, "Janitored");
        game.runCommand("infinite_ikea store close");
        // Spawned at z 26, 8 blocks south of the player standing at z 18.
        NightJanitorEntity janitor = StoreArena.use(player, ModItems.NIGHT_JANITOR_SPAWN_EGG.get(), 34, 26, NightJanitorEntity.class);
        janitor.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0.0); // he stays 8 blocks off
        game.tick(100);
        // Looks for any area effect cloud within 10 blocks of the player: at this range the
        // janitor splashes rather than sweeps.
        assertFalse(player.m_9236_().m_6443_(AreaEffectCloud.class, new AABB(player.m_20183_()).m_82400_(10), c -> true).isEmpty(),
                "a wet-floor cloud between him and the player");
        // The splash alone does no damage, so health is still the full 20.
        assertEquals(20.0F, player.m_21223_());
        // Moves him to z 21.5, 3 blocks from the player at 18.5, which is close enough to sweep.
        janitor.m_6021_(34.5, 2.0, 21.5);
        // Ticks only until the first loss of health, at most 100 ticks, so the check below sees
        // exactly one sweep.
        for (int i = 0; i < 100 && player.m_21223_() == 20.0F; i++) game.tick(1);
        // 20 - 4 x 1.25 = 15.
        assertEquals(15.0F, player.m_21223_(), "swept for 4 x 1.25");
        assertTrue(player.m_21195_(MobEffects.f_19597_), "and slipping");
        // The janitor refuses the same slowness effect that his wet floor gives the player.
        assertFalse(janitor.m_7301_(new net.minecraft.world.effect.MobEffectInstance(MobEffects.f_19597_, 40)), "wet floors never slow him");
        // Sends the player to z -40.5, about 62 blocks from the janitor, so nobody is near when
        // the store opens.
        player.m_8999_((ServerLevel) player.m_9236_(), 34.5, 2.0, -40.5, 0, 0);
        game.runCommand("infinite_ikea store open");
        game.tick(41);
        assertTrue(janitor.m_213877_(), "gone once the store opens with nobody near");
    }

    @Test
    void theJanitorHearsAFightBehindAWallAndGoesToLook() {
        // Centred 100 blocks east of the default (34, 18), so the noise of fights in other tests
        // is not heard here.
        player = StoreArena.enter(game, "Noisy", 134, 18); // away from the other tests' noises
        ServerLevel store = (ServerLevel) player.m_9236_();
        // A solid wall along z 24 across the cleared patch, from y 2 to 7, stands between the
        // player at z 18 and the janitor at z 32. He can hear the fight behind it but cannot see
        // it.
        for (int x = 120; x < 149; x++) for (int y = 2; y < 8; y++) store.m_7731_(new BlockPos(x, y, 24), Blocks.f_50752_.m_49966_(), 2);
        game.runCommand("infinite_ikea store close");
        NightJanitorEntity janitor = StoreArena.use(player, ModItems.NIGHT_JANITOR_SPAWN_EGG.get(), 134, 32, NightJanitorEntity.class);
        game.tick(20);
        // After 20 quiet ticks he has heard nothing yet.
        assertNull(janitor.heardAt());
        FlatPackMimicEntity box = StoreArena.use(player, ModItems.FLAT_PACK_MIMIC_SPAWN_EGG.get(), 130, 14, FlatPackMimicEntity.class);
        // The player hits the mimic on his own side of the wall, which starts the fight the
        // janitor should hear.
        player.m_5706_(box);
        game.tick(10);
        assertNotNull(janitor.heardAt(), "heard the fight");
        game.tick(40);
        // He started at z 32, so dropping below 31 means he walked north towards the noise.
        assertTrue(janitor.m_20189_() < 31.0, "and walks towards it");
    }

    @Test
    void theGuardWarnsTrespassersInStaffZonesThenAttacks() {
        // The store layout comes from this seed, so the scan below finds staff zones the same way
        // the world does.
        long seed = StoreHours.storeLevel(game.server()).m_7328_();
        int x = 34, z = 18;
        // The label lets the break leave both loops at once, keeping x and z at the first point
        // that qualifies.
        search:
        for (x = 0; x < 400; x++) for (z = 0; z < 400; z += 2) if (staffAround(seed, x, z)) break search;
        player = StoreArena.enter(game, "Trespasser", x, z);
        // Spawned 4 blocks south of the player, inside the staff zone checked by staffAround.
        SecurityGuardEntity guard = StoreArena.use(player, ModItems.SECURITY_GUARD_SPAWN_EGG.get(), x, z + 4, SecurityGuardEntity.class);
        game.tick(20);
        // The warning comes within 20 ticks while the guard has no target yet, and the next
        // assertion checks that.
        assertTrue(player.messagesText().contains("Staff only! Leave this area."), player.messagesText());
        assertNull(guard.m_5448_());
        // After 90 ticks in all, the player who stayed becomes the target.
        game.tick(70);
        assertSame(player, guard.m_5448_(), "then he comes for the one who stayed");
        ServerPlayer behind = game.join("Backstabber");
        // The guard faces along (-sin yaw, cos yaw) of the rotation in f_20885_, and this spot is
        // 4 blocks the other way, at (x + 4 sin, z - 4 cos). For example, at yaw 0 he faces +z, so
        // the second player stands at z - 4.
        behind.m_8999_((ServerLevel) player.m_9236_(), guard.m_20185_() - 4 * Math.sin(Math.toRadians(guard.f_20885_)) * -1, 2.0,
                guard.m_20189_() - 4 * Math.cos(Math.toRadians(guard.f_20885_)), 0, 0);
        float health = guard.m_21223_();
        behind.m_5706_(guard);
        // A bare fist does 1, so half again is 1.5.
        assertEquals(health - 1.5F, guard.m_21223_(), 1e-3, "a fist from behind hurts half again");
        // The second player is removed here because clear only removes the field player.
        game.server().m_6846_().remove(behind);
    }

    /** Whether the staff zone reaches 4 blocks round (x, z), so that the guard's jostling does not push the player out of it. */
    static boolean staffAround(long seed, int x, int z) {
        // Tests 9 points, at offsets -4, 0 and 4 on each axis, against the seed's layout, and
        // returns false at the first point outside the staff zone.
        for (int dx = -4; dx <= 4; dx += 4) {
            for (int dz = -4; dz <= 4; dz += 4) if (StoreLayouts.forSeed(seed).describe(x + dx, z + dz).zone() != Zone.STAFF) return false;
        }
        return true;
    }

    @Test
    void theGuardWalksBackToHisPost() {
        player = StoreArena.enter(game, "Visitor");
        SecurityGuardEntity guard = StoreArena.use(player, ModItems.SECURITY_GUARD_SPAWN_EGG.get(), 34, 32, SecurityGuardEntity.class);
        // Moved 26 blocks north of where the egg placed him.
        guard.m_6021_(34.5, 2.0, 6.5);
        game.tick(200);
        // Compares squared distance with 13 squared, so no square root is taken.
        assertTrue(guard.m_20238_(new net.minecraft.world.phys.Vec3(34.5, 2.0, 32.5)) < 13 * 13, "back within 12 blocks of where he spawned");
    }

    @Test
    void theGuardChargesIsStunnedByWallsAndRadiosForBackup() {
        player = StoreArena.enter(game, "Charged");
        ServerLevel store = (ServerLevel) player.m_9236_();
        game.runCommand("infinite_ikea store close");
        // He spawns at z 13, 5 blocks north of the player.
        SecurityGuardEntity guard = StoreArena.use(player, ModItems.SECURITY_GUARD_SPAWN_EGG.get(), 34, 13, SecurityGuardEntity.class);
        guard.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0.0); // only charges move him
        // Waits up to 300 ticks for a charge to begin, then up to 40 for it to finish, so the
        // damage is read after exactly one charge.
        for (int i = 0; i < 300 && guard.move() != EliteMove.CHARGE; i++) game.tick(1);
        for (int i = 0; i < 40 && guard.move() == EliteMove.CHARGE; i++) game.tick(1);
        // 20 - 4 x 1.5 = 14.
        assertEquals(14.0F, player.m_21223_(), "charged for 4 x 1.5");
        assertTrue(player.m_21195_(MobEffects.f_19597_));
        // The next charge ends in a wall.
        player.m_21153_(20.0F);
        player.m_8999_(store, 34.5, 2.0, 18.5, 0, 0);
        // Clears the knockback from the first charge so the player stays put for the second.
        player.m_20334_(0, 0, 0);
        // Ten blocks north of the player, giving the next charge room to run.
        guard.m_6021_(34.5, 2.0, 8.5);
        for (int i = 0; i < 300 && guard.move() != EliteMove.CHARGE; i++) game.tick(1);
        // Once the charge has begun, a row of blocks goes down at y 2, three blocks ahead of the
        // guard's current z, so the charge runs into it.
        for (int x = 20; x < 49; x++) store.m_7731_(new BlockPos(x, 2, guard.m_146907_() + 3), Blocks.f_50752_.m_49966_(), 2);
        for (int i = 0; i < 30 && guard.move() != EliteMove.STUNNED; i++) game.tick(1);
        assertEquals(EliteMove.STUNNED, guard.move());
        float before = guard.m_21223_();
        guard.m_6469_(guard.m_269291_().m_269075_(player), 4.0F);
        // 4 x 1.5 = 6.
        assertEquals(before - 6.0F, guard.m_21223_(), 1e-3, "a stunned guard takes half again");
        player.m_20260_(true); // unseen by the backup 16 blocks off
        EmployeeEntity backup = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 22, 30, EmployeeEntity.class);
        // 40% of max health, below the half that sets off the radio call.
        guard.m_21153_(guard.m_21233_() * 0.4F);
        game.tick(80);
        assertSame(player, backup.m_5448_(), "radioed for backup below half health");
    }

    @Test
    void theMimicHidesAsAFlatPackUntilAPlayerComesClose() {
        player = StoreArena.enter(game, "Curious");
        game.runCommand("infinite_ikea store close");
        // Spawned 6 blocks from the player.
        FlatPackMimicEntity mimic = StoreArena.use(player, ModItems.FLAT_PACK_MIMIC_SPAWN_EGG.get(), 34, 24, FlatPackMimicEntity.class);
        game.tick(40);
        // After 40 ticks at 6 blocks it is still disguised and has no target.
        assertTrue(mimic.disguised());
        assertNull(mimic.m_5448_());
        // Now only 2.5 blocks away, close enough to spring the ambush.
        player.m_6021_(34.5, 2.0, 22.0);
        game.tick(25);
        assertFalse(mimic.disguised());
        assertSame(player, mimic.m_5448_());
        // Close enough to be bitten.
        player.m_6021_(34.5, 2.0, 20.5);
        game.tick(80);
        assertTrue(player.m_21223_() < 20.0F, "bitten");
        player.m_21153_(20.0F);
        // Takes 70% of max health, leaving it at 30%.
        mimic.m_6469_(mimic.m_269291_().m_269075_(player), mimic.m_21233_() * 0.7F);
        // The player steps 8 blocks away, which gives it room to fold up.
        player.m_6021_(34.5, 2.0, 32.5);
        game.tick(25);
        assertTrue(mimic.disguised(), "folds up to hide when hurt");
        game.tick(40);
        // More than 1 above the 30% it was left at proves it healed.
        assertTrue(mimic.m_21223_() > mimic.m_21233_() * 0.3F + 1, "and heals while hidden");
        // With an empty hand, the interaction below is a plain right click.
        player.m_21008_(InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
        player.m_36157_(mimic, InteractionHand.MAIN_HAND);
        assertSame(player, mimic.m_5448_(), "a right click wakes it");
    }
}
