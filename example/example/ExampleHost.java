// The start: plays the host's part (Fabric Loader, the game's loop, Mixin's head injection) to run the mod once.
package example;

import com.eltavia.fancycrosshair.mixin.InGameHudMixin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ExampleHost {
    // The key code the mod registers for its settings
    private static final int CONFIG_KEY = 6;
    // The world behind the HUD
    public static final int WORLD_COLOR = 0xFF4A6A8A;

    public static void main(String[] args) throws Exception {
        // 1. Fabric Loader: the client entrypoint that fabric.mod.json names
        clientEntrypoint().onInitializeClient();

        // 2. A first-person player in a level, a living entity ahead of it
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        mc.player = new Player();
        LivingEntity target = new LivingEntity();
        target.setPos(0, 0, 3);
        mc.hitResult = new EntityHitResult(target);

        // 3. The settings key pressed, then one client tick
        KeyMapping.click(CONFIG_KEY);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        Screen screen = mc.gui.screen();
        System.out.println("Screen shown: " + screen.getClass().getSimpleName());
        for (AbstractWidget widget : screen.children()) System.out.println("  [" + label(widget) + "]");
        write(extractScreen(screen), "menu.png");

        // 4. The screen closed, one HUD frame
        mc.setScreenAndShow(null);
        write(extractHud(), "hud.png");
    }

    public static ClientModInitializer clientEntrypoint() throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            String name = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            return (ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance();
        }
    }

    // A widget's text as shown, without the game's § formatting codes
    public static String label(AbstractWidget widget) {
        return widget.getMessage().getString().replaceAll("\u00A7.", "");
    }

    public static GuiGraphicsExtractor extractScreen(Screen screen) {
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(screen.width, screen.height);
        screen.extractRenderState(frame, 0, 0, 0f);
        return frame;
    }

    // One HUD frame: the game draws its crosshair unless the mod's injection cancelled it
    public static GuiGraphicsExtractor extractHud() throws ReflectiveOperationException {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        frame.fill(0, 0, frame.guiWidth(), frame.guiHeight(), WORLD_COLOR);
        if (!injectAtHead(new InGameHudMixin(), "extractCrosshair", frame, mc.getDeltaTracker())) {
            new Hud().extractCrosshair(frame, mc.getDeltaTracker());
        }
        return frame;
    }

    // Calls the mixin's @Inject handler for the target as Mixin would at its head; true when it cancelled the target
    public static boolean injectAtHead(Object mixin, String target, Object... args) throws ReflectiveOperationException {
        for (Method handler : mixin.getClass().getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null || !Arrays.asList(inject.method()).contains(target)) continue;
            CallbackInfo ci = new CallbackInfo(target, inject.cancellable());
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = ci;
            handler.setAccessible(true);
            handler.invoke(mixin, withCallback);
            return ci.isCancelled();
        }
        throw new NoSuchMethodException(target);
    }

    private static void write(GuiGraphicsExtractor frame, String name) throws IOException {
        ImageIO.write(frame.image(), "png", new File(name));
        System.out.println("Wrote " + name);
    }
}
