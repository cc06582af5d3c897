/*
 * Client-side HUD for a monster frenzy: setters write into static fields, and two overlays
 * registered above all other GUI layers read those fields every frame. The first overlay, shown
 * only while the frenzy is active, draws a centred panel with a title, a wave counter, a red
 * kill-progress bar, and either a countdown to the next wave or the kill count. The second draws a
 * warning banner that fades in and out over six seconds after showWarning() is called, then
 * switches itself off.
 */
package org.renralia.monsterfrenzy.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes on the mod event bus and only on the client, so registerOverlay runs when Forge
 * collects GUI overlays.
 */
@Mod.EventBusSubscriber(modid = "monsterfrenzy", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class FrenzyOverlay  {
    /**
     * Gates only the main panel; the other fields keep their last values while it is false.
     */
    private static boolean isActive = false;
    private static int currentWave = 0;
    private static int totalWaves = 0;
    private static int mobsKilled = 0;
    private static int targetMobCount = 0;
    private static boolean waitingForNextWave = false;
    /**
     * Printed with %d before a seconds label, so callers are expected to store whole seconds here.
     */
    private static long timeUntilNextWave = 0;
    private static boolean showWarning = false;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis(), compared against WARNING_DURATION
     * (6000 ms) on each render.
     */
    private static long warningStartTime = 0;
    private static final long WARNING_DURATION = 6000;

    @SubscribeEvent
    public static void registerOverlay(RegisterGuiOverlaysEvent event) {
        // Both layers sit above every other overlay; the warning is registered after the panel.
        event.registerAboveAll("monsterfrenzy_frenzy_overlay", FrenzyOverlay::renderFrenzyOverlay);
        event.registerAboveAll("monsterfrenzy_frenzy_warning", FrenzyOverlay::renderWarningOverlay);
    }

    public static void setActive(boolean active) {
        isActive = active;
    }

    public static void setWave(int wave) {
        currentWave = wave;
    }

    public static void setTotalWaves(int total) {
        totalWaves = total;
    }

    public static void setMobsKilled(int killed) {
        mobsKilled = killed;
    }

    public static void setTargetMobCount(int target) {
        targetMobCount = target;
    }

    public static void setWaitingForNextWave(boolean waiting) {
        waitingForNextWave = waiting;
    }

    public static void setTimeUntilNextWave(long time) {
        timeUntilNextWave = time;
    }

    /**
     * Calling this again while a warning is showing resets the start time, restarting the fade-in
     * and the full six seconds.
     */
    public static void showWarning() {
        showWarning = true;
        warningStartTime = System.currentTimeMillis();
    }

    private static void renderFrenzyOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!isActive) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        int width = 256;
        int height = 40;
        // Centres the 256-px panel; on a 320-px-wide screen x = (320 - 256) / 2 = 32.
        int x = (screenWidth - width) / 2;
        int y = 20;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Translucent black backdrop with a 2-px margin on every side of the panel.
        graphics.fill(x - 2, y - 2, x + width + 2, y + height + 2, 0x80000000);

        // A zero target yields 0 instead of dividing by zero; for example, 3 of 12 killed gives
        // 0.25, so progressWidth = 64 of 256.
        float progress = targetMobCount > 0 ? (float) mobsKilled / targetMobCount : 0;
        int progressWidth = (int) (width * progress);
        // The grey track is drawn first so the red fill painted over it shows progress; both
        // occupy the 8-px strip near the panel bottom.
        graphics.fill(x, y + height - 10, x + width, y + height - 2, 0x80555555);
        graphics.fill(x, y + height - 10, x + progressWidth, y + height - 2, 0xFFAA0000);

        Component title = Component.translatable("monsterfrenzy.frenzy.title");
        String waveStr = String.format("波次 %d/%d", currentWave, totalWaves);
        int titleWidth = mc.font.width(title);
        int waveWidth = mc.font.width(waveStr);

        graphics.drawString(mc.font, title, x + (width - titleWidth) / 2, y, 0xFFFF0000, true);
        graphics.drawString(mc.font, waveStr, x + (width - waveWidth) / 2, y + 15, 0xFFFFAAAA, true);

        // The countdown and the kill count share the same row, so only one of them is shown at a
        // time.
        if (waitingForNextWave) {
            String countdownStr = String.format("下一波: %d秒", timeUntilNextWave);
            int countdownWidth = mc.font.width(countdownStr);
            graphics.drawString(mc.font, countdownStr, x + (width - countdownWidth) / 2, y + height - 11, 0xFFAA00, true);
        } else {
            String progressStr = String.format("击杀: %d/%d", mobsKilled, targetMobCount);
            int progressStrWidth = mc.font.width(progressStr);
            graphics.drawString(mc.font, progressStr, x + (width - progressStrWidth) / 2, y + height - 11, 0xFFFFFFFF, true);
        }

        RenderSystem.disableBlend();
    }

    private static void renderWarningOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!showWarning) return;

        long elapsed = System.currentTimeMillis() - warningStartTime;
        // The warning hides itself here once it expires, so this field is only cleared while the
        // overlay is actually being rendered.
        if (elapsed >= WARNING_DURATION) {
            showWarning = false;
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Fade in over the first 500 ms and fade out over the last 500 ms
        float alpha = Math.min(1.0f, elapsed / 500.0f);
        // Fade-out over the final 500 ms; at elapsed = 5750, alpha = 1 - (5750 - 5500) / 500 =
        // 0.5.
        if (elapsed > WARNING_DURATION - 500) {
            alpha = Math.max(0, 1.0f - (elapsed - (WARNING_DURATION - 500)) / 500.0f);
        }

        // Scales alpha to 0–255 for the top colour byte; alpha 0.5 gives 127, so the title colour
        // becomes 0x7FFF0000.
        int alphaInt = (int) (alpha * 255);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Component title = Component.translatable("monsterfrenzy.frenzy.upcoming");
        Component subTitle = Component.translatable("monsterfrenzy.frenzy.upcoming.sub");

        int titleWidth = mc.font.width(title);
        int subWidth = mc.font.width(subTitle);

        int titleX = (screenWidth - titleWidth) / 2;
        int subX = (screenWidth - subWidth) / 2;
        // The banner sits a quarter of the way down the screen, with the subtitle 20 px below it.
        int y = screenHeight / 4;

        // The dark red box is padded 10 px horizontally and is sized from the title width alone,
        // so a wider subtitle can extend past it.
        graphics.fill(titleX - 10, y - 5, titleX + titleWidth + 10, y + 20, (alphaInt << 24) | 0x440000);
        graphics.drawString(mc.font, title, titleX, y, (alphaInt << 24) | 0xFF0000, true);
        graphics.drawString(mc.font, subTitle, subX, y + 20, (alphaInt << 24) | 0xFF5555, true);

        RenderSystem.disableBlend();
    }
}
