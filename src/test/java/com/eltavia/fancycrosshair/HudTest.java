/*
 * Checks what the mod draws in one HUD frame and how its hit tracking behaves. Each test changes
 * the shared settings and the player that ModTestSupport sets up fresh, then reads pixels at
 * offsets from the frame centre CX, CY. Frames come from ExampleHost.extractHud, where the game's
 * crosshair is drawn only if the mod's head injection did not cancel it, so a pixel in WORLD_COLOR
 * means nothing was drawn there. The timing tests sleep real milliseconds, and their waits (45,
 * 165, 610 ms) sit just past the limits the test names give.
 */
package com.eltavia.fancycrosshair;

import static example.ExampleHost.WORLD_COLOR;
import static org.junit.jupiter.api.Assertions.*;

import com.eltavia.fancycrosshair.mixin.ClientPlayerInteractionMixin;

import example.ExampleHost;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

class HudTest extends ModTestSupport {
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Puts the target three blocks ahead along +Z and makes it the hit result, as the game would
     * while the crosshair is on it. The argument is returned unchanged so callers keep a typed
     * handle, as the Player cast in the shield test does.
     */
    private static LivingEntity aimAtLivingEntity(LivingEntity target) {
        target.setPos(0, 0, 3);
        mc.hitResult = new EntityHitResult(target);
        return target;
    }

    // An attack as the game makes it: the mod's injection at the head, then the game's own
    private static void attack(LivingEntity target) throws ReflectiveOperationException {
        // Whether the handler cancelled is ignored here, so the game's attack always follows it.
        ExampleHost.injectAtHead(new ClientPlayerInteractionMixin(), "attack", mc.player, target);
        new MultiPlayerGameMode().attack(mc.player, target);
    }

    @Test
    void modCrosshairReplacesTheVanillaOneInFirstPersonOnly() throws Exception {
        // With green at 0 the centre is expected in 0xFFFF00FF, while 6 px to the right is still
        // world, so the default cross is narrower than that.
        cfg().crosshairG = 0f;
        GuiGraphicsExtractor frame = hudFrame();
        assertEquals(0xFFFF00FF, pixel(frame, CX, CY));
        assertEquals(WORLD_COLOR, pixel(frame, CX + 6, CY));

        // Aiming at a living entity with the target crosshair on switches to the target colour,
        // and its own scale of 2 makes it reach 8 px out.
        cfg().crosshairTargetEnabled = true;
        aimAtLivingEntity(new LivingEntity());
        cfg().crosshairTargetScale = 2f;
        assertEquals(0xFFFF3333, pixel(hudFrame(), CX + 8, CY));

        // Clearing the hit result returns to the normal crosshair, now at scale 2, so 8 px out
        // shows its colour and 2 px below that the black outline.
        mc.hitResult = null;
        cfg().crosshairScale = 2f;
        cfg().outlineEnabled = true;
        frame = hudFrame();
        assertEquals(0xFFFF00FF, pixel(frame, CX + 8, CY));
        assertEquals(0xFF000000, pixel(frame, CX + 8, CY + 2));

        cfg().outlineEnabled = false;
        cfg().crosshairOpacity = 0.5f;
        // At half opacity the red channel should land midway between the crosshair's 0xFF and the
        // world's 0x4A: (255 + 74) / 2 = 164, with 2 allowed for rounding in the blend.
        assertEquals((0xFF + 0x4A) / 2, pixel(hudFrame(), CX - 6, CY) >> 16 & 0xFF, 2);

        cfg().crosshairOpacity = 1f;
        cfg().crosshairG = 1f;
        cfg().crosshairRainbow = true;
        // Rainbow is checked only for full saturation, so the test holds whatever hue is drawn.
        int rainbow = pixel(hudFrame(), CX, CY);
        float[] hsb = Color.RGBtoHSB(rainbow >> 16 & 0xFF, rainbow >> 8 & 0xFF, rainbow & 0xFF, null);
        assertEquals(1f, hsb[1], 0.02f);

        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // In third person nothing is drawn: every pixel of the 2·CX by 2·CY area is world colour.
        assertEquals(CX * 2 * CY * 2, countColor(hudFrame(), WORLD_COLOR, 0, 0, CX * 2, CY * 2));

        mc.options.setCameraType(CameraType.FIRST_PERSON);
        // With the mod disabled its injection does not cancel, so the game's own crosshair is
        // drawn and reaches CX + 6.
        cfg().enabled = false;
        assertEquals(WHITE, pixel(hudFrame(), CX + 6, CY));
    }

    @Test
    void ownPixelsOrAPresetReplaceTheDefaultCrossOnlyWithUseCustom() throws Exception {
        // Own pixels and preset 7 are set but useCustomCrosshair is still off, so the default
        // cross must show: white 4 px left of centre and nothing at (CX + 2, CY + 1).
        cfg().crosshairPixels[0] = 1;
        cfg().activeCrosshairPreset = 7;
        GuiGraphicsExtractor frame = hudFrame();
        assertEquals(WHITE, pixel(frame, CX - 4, CY));
        assertEquals(WORLD_COLOR, pixel(frame, CX + 2, CY + 1));

        // With custom on, preset 7 wins over the own pixels: it fills (CX + 2, CY + 1) and leaves
        // empty the corner that own row 0, bit 0 would fill.
        cfg().useCustomCrosshair = true;
        frame = hudFrame();
        assertEquals(WHITE, pixel(frame, CX + 2, CY + 1));
        assertEquals(WORLD_COLOR, pixel(frame, CX - 7, CY - 7));

        // Preset 0 uses the own pixels, whose single set bit, row 0 column 0, lands at (CX − 7, CY
        // − 7): the pattern is centred with its first cell seven pixels up and left.
        cfg().activeCrosshairPreset = 0;
        frame = hudFrame();
        assertEquals(WHITE, pixel(frame, CX - 7, CY - 7));
        assertEquals(WORLD_COLOR, pixel(frame, CX, CY));

        // The target side has its own custom flag and preset, drawn in the target colour.
        cfg().crosshairTargetEnabled = true;
        cfg().useCustomCrosshairTarget = true;
        cfg().activeTargetPreset = 7;
        aimAtLivingEntity(new LivingEntity());
        assertEquals(0xFFFF3333, pixel(hudFrame(), CX + 2, CY + 1));
    }

    @Test
    void cooldownIndicatorFollowsTheAttackStrengthInEachMode() throws Exception {
        // At 2 ticks the vanilla indicator shows below the cross; at 5, the charge resetHost
        // gives, it is gone.
        chargeTo(2);
        assertEquals(WHITE, pixel(hudFrame(), CX - 8, CY + 9));
        chargeTo(5);
        assertEquals(WORLD_COLOR, pixel(hudFrame(), CX - 8, CY + 9));
        // At the slower speed of 1.6 the indicator still shows after 13 ticks, and while aiming at
        // an entity it is expected 12 px lower, at CY + 21.
        mc.player.setAttackSpeed(1.6);
        chargeTo(13);
        aimAtLivingEntity(new LivingEntity());
        assertEquals(WHITE, pixel(hudFrame(), CX - 8, CY + 21));

        mc.hitResult = null;
        mc.player.setAttackSpeed(4);
        chargeTo(3);
        // In BAR mode at speed 4 after 3 ticks the orange fill ends exactly at the centre column,
        // so CX is coloured and CX + 1 is not.
        cfg().cooldownMode = "BAR";
        GuiGraphicsExtractor frame = hudFrame();
        assertEquals(0xFFFFAA00, pixel(frame, CX, CY + 9));
        assertNotEquals(0xFFFFAA00, pixel(frame, CX + 1, CY + 9));

        cfg().cooldownMode = "PIXEL";
        // Rows 6 and 7 set to 0b11111 fill their five low columns; at this charge the art is
        // expected coloured at CX − 5 on both rows and not at CX − 4.
        cfg().cooldownPixels[6] = 0b11111;
        cfg().cooldownPixels[7] = 0b11111;
        frame = hudFrame();
        assertEquals(0xFFFFAA00, pixel(frame, CX - 5, CY + 10));
        assertEquals(0xFFFFAA00, pixel(frame, CX - 5, CY + 11));
        assertNotEquals(0xFFFFAA00, pixel(frame, CX - 4, CY + 10));
    }

    @Test
    void cooldownBarColourChangesAtHalfAndFourFifths() throws Exception {
        cfg().cooldownMode = "BAR";
        // At the default speed 2, 3 and 4 ticks give red, orange and green.
        int[][] ticksAndColours = {{2, 0xFFFF4444}, {3, 0xFFFFAA00}, {4, 0xFF44FF44}};
        for (int[] tc : ticksAndColours) {
            chargeTo(tc[0]);
            assertEquals(tc[1], pixel(hudFrame(), CX - 6, CY + 9), "ticks " + tc[0]);
        }
        // At speed 5 two ticks already reach the orange band.
        mc.player.setAttackSpeed(5);
        chargeTo(2);
        assertEquals(0xFFFFAA00, pixel(hudFrame(), CX - 6, CY + 9));

        // Without dynamic colour the bar uses 0xFF33FF33, the R 51, G 255, B 51 that the cooldown
        // menu shows by default.
        cfg().cooldownDynamicColor = false;
        assertEquals(0xFF33FF33, pixel(hudFrame(), CX - 6, CY + 9));
    }

    @Test
    void elytraAndShieldIconsShowWhileWornOrBlocking() throws Exception {
        // Nothing at (CX − 3, CY + 10) until an elytra is worn; the chest slot is emptied again so
        // only the shield icon is in play next.
        assertEquals(WORLD_COLOR, pixel(hudFrame(), CX - 3, CY + 10));
        mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        assertEquals(WHITE, pixel(hudFrame(), CX - 3, CY + 10));
        mc.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);

        // The cast is valid because aimAtLivingEntity returns its argument; the shield icon at (CX
        // − 1, CY + 11) appears only once that opponent blocks.
        Player opponent = (Player) aimAtLivingEntity(new Player());
        assertEquals(WORLD_COLOR, pixel(hudFrame(), CX - 1, CY + 11));
        opponent.setBlocking(true);
        assertEquals(WHITE, pixel(hudFrame(), CX - 1, CY + 11));
    }

    @Test
    void hitPulseGrowsTheCrosshairAndDamageFloatsUpOverTheTarget() throws Exception {
        cfg().hitAnimationEnabled = true;
        cfg().damageNumbersEnabled = true;
        LivingEntity target = aimAtLivingEntity(new LivingEntity());
        // The health drop after the attack is what HitTracker reports as damage: 6 here, in line
        // with the damage test, where health 15 gives 5 and 19 gives 1.
        attack(target);
        target.setHealth(14);
        // At 45 ms the pulse has grown the cross past CX + 6, and a white number is drawn in rows
        // 5 to 29 near the centre column.
        Thread.sleep(45);
        GuiGraphicsExtractor frame = hudFrame();
        assertEquals(WHITE, pixel(frame, CX + 6, CY));
        assertTrue(countColor(frame, WHITE, CX - 10, 5, CX + 10, 30) > 0);

        // 165 ms after the attack the pulse is over, so CX + 6 is world again while the number
        // stays recorded.
        Thread.sleep(120);
        assertEquals(WORLD_COLOR, pixel(hudFrame(), CX + 6, CY));
        assertEquals(1, HitTracker.getDamageNumbers().size());
        assertEquals(6f, HitTracker.getDamageNumbers().get(0).damage);

        // Looking along +Z, +X is on the player's left
        LivingEntity onTheLeft = new LivingEntity();
        // A target at x = 2, z = 5 should put its number in the upper left area and none on the
        // right, so the number follows the target rather than the screen centre.
        onTheLeft.setPos(2, 0, 5);
        mc.hitResult = new EntityHitResult(onTheLeft);
        attack(onTheLeft);
        onTheLeft.setHealth(15);
        Thread.sleep(45);
        frame = hudFrame();
        assertTrue(countColor(frame, WHITE, 0, 0, CX - 20, CY) > 0);
        assertEquals(0, countColor(frame, WHITE, CX + 20, 0, CX * 2, CY));
    }

    @Test
    void pulseRisesTo1point8AndIsOverAfter150ms() throws Exception {
        HitTracker.onAttack(new LivingEntity());
        long start = System.currentTimeMillis();
        // Busy-loops reading the scale for as long as the pulse lasts, to catch its peak near 1.8.
        float max = 0;
        while (HitTracker.isPulsing()) max = Math.max(max, HitTracker.getPulseScale());
        assertEquals(1.8f, max, 0.05f);
        // The pulse must last about 150 ms, checked with 1 ms of leeway, and end at scale 1.
        assertTrue(System.currentTimeMillis() - start >= 149);
        assertEquals(1f, HitTracker.getPulseScale());

        // With no damage numbers to wait for, a hit is not kept past 600 ms
        Thread.sleep(460);
        // pendingHits is private and static, so it is read by reflection with a null instance; one
        // entry means only the new hit remains.
        HitTracker.onAttack(new LivingEntity());
        Field pendingHits = HitTracker.class.getDeclaredField("pendingHits");
        pendingHits.setAccessible(true);
        assertEquals(1, ((List<?>) pendingHits.get(null)).size());
    }

    @Test
    void damageIsSeenAfter33msGivenUpAfter600msAndCappedAt8() throws Exception {
        LivingEntity hurt = new LivingEntity();
        HitTracker.onAttack(hurt);
        hurt.setHealth(15);
        // Called at once, the check records nothing; after 40 ms the 5-point drop is recorded.
        HitTracker.checkDamageDealt(1, 2);
        assertTrue(HitTracker.getDamageNumbers().isEmpty());
        Thread.sleep(40);
        HitTracker.checkDamageDealt(1, 2);
        assertEquals(5f, HitTracker.getDamageNumbers().get(0).damage);

        LivingEntity late = new LivingEntity();
        HitTracker.onAttack(late);
        // Past 600 ms the hit is dropped at the check, so health lost afterwards is never counted
        // and the list still holds one number.
        Thread.sleep(610);
        HitTracker.checkDamageDealt(1, 2);
        late.setHealth(10);
        HitTracker.checkDamageDealt(1, 2);
        assertEquals(1, HitTracker.getDamageNumbers().size());

        // Ten hits of 1 damage each, checked together, keep only 8 numbers.
        for (int i = 0; i < 10; i++) {
            LivingEntity target = new LivingEntity();
            HitTracker.onAttack(target);
            target.setHealth(19);
        }
        Thread.sleep(40);
        HitTracker.checkDamageDealt(1, 2);
        assertEquals(8, HitTracker.getDamageNumbers().size());
        HitTracker.getDamageNumbers().forEach(number -> assertEquals(1f, number.damage));
    }
}
