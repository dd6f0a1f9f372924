/*
 * Builds a flat list of rows from every registered config in ConfigManager order, a header per
 * class, a banner per category and one row per entry, each at a fixed offset in one scrolled
 * column, and re-places them against the scroller whenever they are drawn or hit-tested. Row picks
 * an editor from the field's type and annotation; toggles, sliders and cycles are drawn and
 * handled by the screen itself, while boxes and buttons are widgets. Input reaches an open popup
 * first, then the sidebar, the scroller and the rows. The static dt and drawing helpers are shared
 * with ConfigPopup.
 */
package dev.pelrovo.knightlib.client.screen.config;

import dev.pelrovo.knightlib.api.config.AutoConfig;
import dev.pelrovo.knightlib.api.config.ConfigEntry;
import dev.pelrovo.knightlib.api.config.ConfigManager;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.RecordComponent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_6382;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * The registered configs in their order, a sidebar of their categories, and a row per entry with
 * an editor for its kind. Changes go into the fields; closing saves each changed config.
 */
public class KnightLibConfigScreen extends class_437 {

    /**
     * Width of the sidebar strip: clicks left of it jump to a header or category, and the clipped
     * content area starts at it.
     */
    static final int SIDEBAR = 120;
    /**
     * Height of an entry row, also the unit of wheel scrolling (two rows per unit).
     */
    static final int ROW = 22;
    /**
     * Editor width; editors sit right-aligned at editorX, 13 pixels in from the right edge.
     */
    static final int EDITOR = 130;
    /** Enums with at most this many values cycle on click instead of opening a selection. */
    static final int CYCLE_LIMIT = 4;
    /** Number sliders with at most this many steps get a notch per value. */
    static final int NOTCH_LIMIT = 10;

    /**
     * Each string is one pixel row, and every row must be as long as the first, since Icon takes
     * its width from it.
     */
    static final Icon ICON_CHECK = new Icon("......#", ".....#.", "#...#..", ".#.#...", "..#....");
    static final Icon ICON_CLEAR = new Icon("#...#", ".#.#.", "..#..", ".#.#.", "#...#");
    static final Icon ICON_PLUS = new Icon("..#..", "..#..", "#####", "..#..", "..#..");

    /** Seconds since the previous frame. */
    static float dt;

    private final class_437 parent;
    /**
     * Rebuilt from scratch by method_25426; list order is the draw order, and its headers and
     * banners form the sidebar.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Classes edited since the screen opened; closing saves each one once and clears the set.
     */
    private final Set<Class<?>> changed = new HashSet<>();
    private final ConfigPopup.Scroller scroller = new ConfigPopup.Scroller();
    /**
     * At most one popup; while it is open and not closing it takes every click, drag, scroll, key
     * and character.
     */
    private ConfigPopup popup;
    /**
     * The slider row held under the mouse; set on click, cleared on any release.
     */
    private Row dragging;
    /**
     * Zero until the first frame, so that frame gets dt 0 rather than a huge gap.
     */
    private long lastFrame;
    /**
     * Sum of all row heights, which bounds the scroller.
     */
    private int contentHeight;

    public KnightLibConfigScreen(class_437 parent) {
        super(class_2561.method_43471("knightlib.config.title"));
        this.parent = parent;
    }

    private enum Kind { HEADER, BANNER, TOGGLE, SLIDER, BOX, CYCLE, BUTTON }

    private final class Row {
        final Class<?> config;
        final AutoConfig meta;
        final String category;
        final Field field;
        final ConfigEntry entry;
        /**
         * Offset from the top of the content before scrolling; a sidebar click scrolls to it.
         */
        final int y;
        final Kind kind;
        final class_339 widget;

        Row(Class<?> config, String category, Field field, int y) {
            this.config = config;
            this.meta = ConfigManager.meta(config);
            this.category = category;
            this.field = field;
            this.entry = field == null ? null : field.getAnnotation(ConfigEntry.class);
            this.y = y;
            Class<?> type = field == null ? null : field.getType();
            // boolean gives TOGGLE; other primitives give SLIDER when slider is set, else BOX; a
            // String gives BUTTON when it has options or a registry that resolves now, else BOX;
            // an enum of up to CYCLE_LIMIT constants gives CYCLE; boxed numbers, larger enums,
            // lists and records give BUTTON.
            this.kind = field == null ? (category == null ? Kind.HEADER : Kind.BANNER)
                    : type == boolean.class ? Kind.TOGGLE
                    : type.isPrimitive() ? (entry.slider() ? Kind.SLIDER : Kind.BOX)
                    : type == String.class ? (entry.options().length > 0 || registry(entry.registry()) != null ? Kind.BUTTON : Kind.BOX)
                    : type.isEnum() && type.getEnumConstants().length <= CYCLE_LIMIT ? Kind.CYCLE
                    : Kind.BUTTON;

            if (kind == Kind.BOX) {
                // The empty-text hint is enabled only for String fields.
                StyledEditBox box = new StyledEditBox(field_22793, 0, 0, EDITOR, 16, class_2561.method_43471("knightlib.config.empty"), meta.accentColor(), type == String.class);
                box.method_1880(256);
                // Starts from the field's value through displayLabel, e.g. a double 2.0 shows as
                // "2".
                box.method_1852(displayLabel(ConfigManager.get(field), false));
                // Text that fails parse is only drawn red; the field keeps its last valid value.
                box.setValidator(raw -> parse(raw) != null);
                // Every text that parses is written to the field at once and marks the class
                // changed, including intermediate values on the way to the final one.
                box.method_1863(raw -> {
                    Object value = parse(raw);
                    if (value != null) set(value);
                });
                this.widget = box;
            } else if (kind == Kind.BUTTON) {
                // Records get a RecordButton and every other button kind a SelectionButton; both
                // mark the class changed through the callback.
                this.widget = type.isRecord() ? new RecordButton(field, meta.accentColor(), () -> changed.add(config))
                        : new SelectionButton(field, meta.accentColor(), () -> changed.add(config));
            } else {
                // Headers, banners, toggles, sliders and cycles have no widget; the screen draws
                // and handles them itself.
                this.widget = null;
            }
        }

        int height() {
            // Header 34, banner 18 when the class asks for banners, else 0, entry 22; a
            // zero-height banner still appears in the sidebar but is never drawn.
            return kind == Kind.HEADER ? 34 : kind == Kind.BANNER ? (meta.categoryBanner() ? 18 : 0) : ROW;
        }

        /** The row's top on screen; its widget is moved there too. */
        int place() {
            // 8-pixel top margin minus the scroll offset: a row at y 100 with scroll 40 lands at
            // 68 and its widget at 71.
            int top = 8 + this.y - (int) scroller.scroll;
            if (widget != null) {
                widget.method_46421(editorX());
                widget.method_46419(top + 3);
            }
            return top;
        }

        Object parse(String raw) {
            String text = raw.trim();
            Class<?> type = field.getType();
            try {
                // Hex with a leading '#' is read as a long and cast, so 8-digit values fit:
                // "#FFFFFFFF" is 4294967295 and becomes -1. String fields keep the raw, untrimmed
                // text.
                Object value = type == int.class ? (text.startsWith("#") ? (int) Long.parseLong(text.substring(1), 16) : Integer.parseInt(text))
                        : type == long.class ? Long.parseLong(text)
                        : type == float.class ? Float.parseFloat(text)
                        : type == double.class ? Double.parseDouble(text)
                        : raw;
                // Only numbers are range-checked, and NaN fails, so typing "NaN" into a float box
                // is refused.
                return value instanceof Number number && (Double.isNaN(number.doubleValue()) || number.doubleValue() < entry.min() || number.doubleValue() > entry.max())
                        ? null : value;
            } catch (NumberFormatException exception) {
                // Unparseable text such as "1.5" in an int box yields null, which the validator
                // shows as invalid.
                return null;
            }
        }

        void set(Object value) {
            ConfigManager.set(field, value);
            changed.add(config);
        }

        void slide(double mx) {
            // Maps the mouse across the 126-pixel track onto min..max, clamped at both ends: with
            // min 0 and max 10, mx at editorX + 65 gives 63/126 = 0.5, so 5. ints and longs round,
            // floats narrow; min and max must be finite for a meaningful value.
            double value = entry.min() + class_3532.method_15350((mx - editorX() - 2) / (EDITOR - 4), 0, 1) * (entry.max() - entry.min());
            Class<?> type = field.getType();
            set(type == int.class ? (Object) (int) Math.round(value) : type == long.class ? (Object) Math.round(value) : type == float.class ? (Object) (float) value : value);
        }
    }

    private int editorX() {
        // Right edge minus 13 minus the editor width: a screen 400 wide gives 257.
        return this.field_22789 - 13 - EDITOR;
    }

    @Override
    protected void method_25426() {
        rows.clear();
        int y = 0;
        for (Class<?> config : ConfigManager.configs()) {
            Row header = new Row(config, null, null, y);
            rows.add(header);
            // Offsets accumulate, so each row starts where the previous one ended.
            y += header.height();
            Map<String, List<Field>> categories = new LinkedHashMap<>();
            // Grouped by category in order of first appearance, so fields of one category declared
            // apart still end up together.
            for (Field field : ConfigManager.entries(config))
                categories.computeIfAbsent(field.getAnnotation(ConfigEntry.class).category(), category -> new ArrayList<>()).add(field);

            for (Map.Entry<String, List<Field>> category : categories.entrySet()) {
                Row banner = new Row(config, category.getKey(), null, y);
                rows.add(banner);
                y += banner.height();
                for (Field field : category.getValue()) {
                    rows.add(new Row(config, category.getKey(), field, y));
                    y += ROW;
                }
            }
        }
        // Entry rows add ROW, matching their height, so this equals the sum of all heights.
        contentHeight = y;
    }

    private List<Row> sidebar() {
        // Headers and banners in row order; entry i is drawn at y 8 + 12i, which the click handler
        // inverts.
        return rows.stream().filter(row -> row.field == null).toList();
    }

    @Override
    public void method_25394(class_332 graphics, int mx, int my, float partialTick) {
        long now = class_156.method_658();
        // Milliseconds turned into seconds and capped at 0.1, so a stall doesn't make animations
        // jump; 16 ms between frames gives 0.016.
        dt = lastFrame == 0 ? 0 : Math.min(0.1F, (now - lastFrame) / 1000F);
        lastFrame = now;
        class_327 font = this.field_22793;
        int width = this.field_22789;
        int bottom = this.field_22790 - 8;
        graphics.method_25294(0, 0, width, this.field_22790, opaque(0x0E0E11));

        List<Row> sidebar = sidebar();
        // Headers sit at x 6 with the class accent, categories are indented to 14; each line is 12
        // pixels below the last.
        for (int i = 0; i < sidebar.size(); i++) {
            Row row = sidebar.get(i);
            graphics.method_51433(font, row.kind == Kind.HEADER ? ellipsize(font, row.meta.title(), SIDEBAR - 12) : ellipsize(font, row.category, SIDEBAR - 20),
                    row.kind == Kind.HEADER ? 6 : 14, 8 + i * 12, opaque(row.kind == Kind.HEADER ? row.meta.accentColor() : 0xA8A8AE), false);
        }

        // The visible height is the area between the top margin and bottom.
        scroller.update(contentHeight, bottom - 8);
        // Clips rows, widgets and scrollbar edges to the content area right of the sidebar until
        // the matching call after the loop.
        enableScissor(graphics, SIDEBAR, 8, width - 8, bottom);
        Row hovered = null;
        for (Row row : rows) {
            int top = row.place();
            // Skips rows fully above the margin or below bottom, and zero-height banners; place()
            // has already run, so widgets of skipped rows still follow the scroll.
            if (top + row.height() < 8 || top > bottom || row.height() == 0)
                continue;

            int accent = row.meta.accentColor();
            int left = SIDEBAR + 8;
            if (row.kind == Kind.HEADER) {
                graphics.method_25294(left, top + 2, left + 3, top + 28, opaque(accent));
                graphics.method_51433(font, row.meta.title(), left + 8, top + 4, opaque(accent), false);
                graphics.method_51433(font, ellipsize(font, row.meta.description(), editorX() + EDITOR - left - 8), left + 8, top + 16, opaque(0x8C8C93), false);
                continue;
            }
            if (row.kind == Kind.BANNER) {
                graphics.method_25294(left, top + 2, width - 13, top + 16, withAlpha(accent, 48));
                graphics.method_51433(font, row.category, left + 6, top + 5, opaque(0xECECEE), false);
                continue;
            }

            String name = componentLabel(row.field.getName());
            String badge = row.entry.requiresRestart() ? class_1074.method_4662("knightlib.config.restart") : "";
            // The name ends 8 pixels before the editor, less the badge width plus 6 when a restart
            // badge is shown.
            int nameRight = editorX() - 8 - (badge.isEmpty() ? 0 : font.method_1727(badge) + 6);
            name = ellipsize(font, name, nameRight - left - 4);
            graphics.method_51433(font, name, left + 4, top + 7, opaque(0xECECEE), false);
            if (!badge.isEmpty())
                graphics.method_51433(font, badge, left + 10 + font.method_1727(name), top + 7, opaque(0xE0A040), false);
            // Hover covers only the name area left of the editor and stops at the clipped bottom;
            // it feeds the tooltip below.
            if (mx >= left && mx < editorX() && my >= top && my < top + ROW && my < bottom)
                hovered = row;

            renderEditor(graphics, font, row, top + 3, mx, my);
        }
        scroller.renderEdges(graphics, SIDEBAR, width - 13, 8, bottom, contentHeight, mx, my);
        graphics.method_44380();

        // The popup is drawn over everything, and once isGone reports true it is dropped; while a
        // popup exists no tooltip is shown.
        if (popup != null) {
            popup.render(graphics, font, mx, my);
            if (popup.isGone())
                popup = null;
        } else if (hovered != null) {
            List<TooltipLine> lines = new ArrayList<>();
            if (!hovered.entry.comment().isEmpty())
                lines.add(TooltipLine.of(class_2561.method_43470(hovered.entry.comment())));
            if (!hovered.entry.note().isEmpty())
                lines.add(new TooltipLine(class_2561.method_43470(hovered.entry.note()), opaque(0x8C8C93)));
            drawTooltip(graphics, font, lines, mx, my, 1, width, this.field_22790);
        }
    }

    private void renderEditor(class_332 graphics, class_327 font, Row row, int y, int mx, int my) {
        int x = editorX();
        int accent = row.meta.accentColor();
        // Read every frame, so a value changed by a box, popup or drag shows at once.
        Object value = ConfigManager.get(row.field);
        switch (row.kind) {
            case TOGGLE -> {
                boolean on = (boolean) value;
                frame(graphics, x + EDITOR - 28, y + 3, x + EDITOR, y + 13, opaque(on ? mixRgb(0x0D0D10, accent, 0.6F) : 0x0D0D10), opaque(on ? accent : 0x3C3C44), 1);
                graphics.method_25294(on ? x + EDITOR - 12 : x + EDITOR - 26, y + 5, on ? x + EDITOR - 2 : x + EDITOR - 16, y + 11, opaque(on ? 0xFFFFFF : 0x6E6E75));
            }
            case SLIDER -> {
                double min = row.entry.min();
                double max = row.entry.max();
                graphics.method_25294(x + 2, y + 7, x + EDITOR - 2, y + 9, opaque(0x2E2E35));
                Class<?> type = row.field.getType();
                // Notches only for int and long sliders spanning at most NOTCH_LIMIT: min 0 and
                // max 4 give five notches at 0, 31, 63, 94 and 126 pixels along the track.
                if ((type == int.class || type == long.class) && max - min <= NOTCH_LIMIT) {
                    for (long step = (long) min; step <= max; step++) {
                        int notchX = x + 2 + (int) ((step - min) / (max - min) * (EDITOR - 4));
                        graphics.method_25294(notchX, y + 5, notchX + 1, y + 11, opaque(0x4A4A52));
                    }
                }
                // Same mapping as slide, run backwards, so the knob sits where a click at that
                // value would put it.
                int knobX = x + 2 + (int) ((((Number) value).doubleValue() - min) / (max - min) * (EDITOR - 4));
                graphics.method_25294(knobX - 2, y + 2, knobX + 2, y + 14, opaque(accent));
                String label = displayLabel(value, false);
                // The value is right-aligned just left of the editor.
                graphics.method_51433(font, label, x - 6 - font.method_1727(label), y + 4, opaque(0xA8A8AE), false);
            }
            case CYCLE -> {
                frame(graphics, x, y, x + EDITOR, y + 16, opaque(0x16161A), opaque(0x3C3C44), 1);
                String label = displayLabel(value, false);
                graphics.method_51433(font, label, x + (EDITOR - font.method_1727(label)) / 2, y + 4, opaque(0xECECEE), false);
            }
            // BOX and BUTTON rows draw their widget; headers and banners also fall under default
            // but return before this method is called.
            default -> row.widget.method_25394(graphics, mx, my, 0);
        }
    }

    /**
     * Re-places each row while searching, so the hit test uses the same scroll as drawing.
     */
    private Row rowAt(double mx, double my) {
        for (Row row : rows) {
            int top = row.place();
            // The hit box is the editor column, 16 pixels tall from 3 below the row top, as the
            // widgets are placed; only entry rows match, and none below the bottom margin.
            if (row.field != null && mx >= editorX() && mx < editorX() + EDITOR && my >= top + 3 && my < top + 19 && my < this.field_22790 - 8)
                return row;
        }
        return null;
    }

    private Row focused() {
        // The BOX row whose widget reports method_25370; keys and characters go to it.
        return rows.stream().filter(row -> row.kind == Kind.BOX && row.widget.method_25370()).findFirst().orElse(null);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // A click never passes a live popup: one it doesn't take closes it. A closing popup lets
        // clicks through.
        if (popup != null && !popup.isClosing()) {
            if (!popup.mouseClicked(mx, my, button))
                popup.close();
            return true;
        }

        if (mx < SIDEBAR) {
            // Sidebar line under the mouse: my 32 gives (32 - 8) / 12 = 2, the third header or
            // banner; floor sends clicks above 8 to a negative index, which is ignored.
            int index = (int) Math.floor((my - 8) / 12);
            List<Row> sidebar = sidebar();
            if (index >= 0 && index < sidebar.size())
                scroller.jumpTo(sidebar.get(index).y);
            return true;
        }

        // The scroller's edges come before rows, so they win where the two overlap.
        if (scroller.mouseClicked(mx, my))
            return true;

        Row row = rowAt(mx, my);
        // Focuses the clicked box and unfocuses every other, so only one box takes typing.
        for (Row other : rows)
            if (other.kind == Kind.BOX)
                other.widget.method_25365(other == row);
        if (row == null)
            return false;

        switch (row.kind) {
            case TOGGLE -> row.set(!(boolean) ConfigManager.get(row.field));
            case SLIDER -> {
                // The slide on the click itself sets the value before any drag.
                dragging = row;
                row.slide(mx);
            }
            case BOX -> row.widget.method_25402(mx, my, button);
            case CYCLE -> {
                Object[] constants = row.field.getType().getEnumConstants();
                // Left click steps forward, right click (button 1) back, wrapping: ordinal 0 of 3
                // with a right click gives floorMod(-1, 3) = 2.
                row.set(constants[Math.floorMod(((Enum<?>) ConfigManager.get(row.field)).ordinal() + (button == 1 ? -1 : 1), constants.length)]);
            }
            default -> {
                // rowAt returns only entry rows, so default here is always BUTTON, whose widget is
                // a SelectionButton.
                SelectionButton owner = (SelectionButton) row.widget;
                // RecordButton extends SelectionButton, so it must be tested before listEditor and
                // the plain selection.
                popup = owner instanceof RecordButton record ? new ConfigPopup.RecordEditor(record)
                        : owner.listEditor ? new ConfigPopup.ListEditor(owner)
                        : new ConfigPopup.Select(owner);
                popup.open(this.field_22789, this.field_22790);
            }
        }
        // Boxes click silently; every other editor plays the click sound.
        if (row.kind != Kind.BOX)
            playClickSound();
        return true;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // A drag goes to the live popup, else to a held slider, else to the scroller.
        if (popup != null && !popup.isClosing())
            popup.mouseDragged(mx, my, button, dx, dy);
        else if (dragging != null)
            dragging.slide(mx);
        else
            scroller.mouseDragged(my);
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // A release reaches even a closing popup, and always ends slider and scroller drags.
        if (popup != null)
            popup.mouseReleased(mx, my, button);
        dragging = null;
        scroller.mouseReleased();
        return true;
    }

    @Override
    public boolean method_25401(double mx, double my, double amount) {
        // One wheel unit moves two rows, 44 pixels; the sign is flipped, so a positive amount
        // scrolls toward the top.
        if (popup != null && !popup.isClosing())
            popup.mouseScrolled(mx, my, amount);
        else
            scroller.scrollBy(-amount * ROW * 2);
        return true;
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        if (popup != null && !popup.isClosing()) {
            // Escape closes the popup instead of the screen; every other key goes to the popup.
            if (key == GLFW.GLFW_KEY_ESCAPE)
                popup.close();
            else
                popup.keyPressed(key, scancode, modifiers);
            return true;
        }

        Row row = focused();
        // Escape always reaches super, even with a box focused; other keys go to the focused box,
        // or to super when none is focused.
        return row != null && key != GLFW.GLFW_KEY_ESCAPE ? row.widget.method_25404(key, scancode, modifiers) : super.method_25404(key, scancode, modifiers);
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        if (popup != null && !popup.isClosing()) {
            popup.charTyped(c, modifiers);
            return true;
        }

        Row row = focused();
        // Characters are used only when a box has focus.
        return row != null && row.widget.method_25400(c, modifiers);
    }

    @Override
    public void method_25393() {
        if (popup != null)
            popup.tick();
    }

    @Override
    public void method_25419() {
        // Only classes touched since opening are saved, each once; a write error throws out of
        // this loop before the set is cleared and the parent is restored.
        for (Class<?> config : changed)
            ConfigManager.save(config);
        changed.clear();
        this.field_22787.method_1507(parent);
    }

    // Registries by id: a world's own inside one, the built-in ones outside; null when there is none

    static class_2378<?> registry(String id) {
        // An empty id, or one method_12829 refuses (it yields null), has no registry.
        class_2960 key = id.isEmpty() ? null : class_2960.method_12829(id);
        if (key == null)
            return null;

        class_638 level = class_310.method_1551().field_1687;
        return level != null ? level.method_30349().method_33310(class_5321.method_29180(key)).orElse(null) : class_7923.field_41167.method_10223(key);
    }

    private static <T> void addIds(class_2378<T> registry, List<Object> ids, boolean tags) {
        for (T value : registry)
            ids.add(registry.method_10221(value).toString());
        // Tag ids get a leading '#', which label keeps when it drops the namespace.
        if (tags)
            registry.method_40273().forEach(tag -> ids.add("#" + tag.comp_327()));
    }

    // Drawing helpers shared with the popups

    static float ease(float t) {
        // Cubic ease-out over t clamped to 0..1: t 0.5 gives 1 - 0.5³ = 0.875.
        float clamped = Math.max(0F, Math.min(1F, t));
        return 1F - (1F - clamped) * (1F - clamped) * (1F - clamped);
    }

    static float approach(float current, float target, float speed) {
        // Closes the fraction 1 - e^(-speed·dt) of the gap per frame, independent of frame rate:
        // speed 10 at dt 0.05 closes about 39%. It snaps once within 0.001 so it settles; dt 0
        // leaves the value unchanged.
        float next = current + (target - current) * (float) (1 - Math.exp(-speed * dt));
        return Math.abs(target - next) < 0.001F ? target : next;
    }

    static int withAlpha(int rgb, int alpha) {
        // Alpha clamped to 0..255 and put in the top byte over the low 24 bits:
        // withAlpha(0x123456, 300) gives 0xFF123456.
        return class_3532.method_15340(alpha, 0, 255) << 24 | rgb & 0xFFFFFF;
    }

    static int opaque(int rgb) {
        return withAlpha(rgb, 255);
    }

    static int mixRgb(int a, int b, float t) {
        int mixed = 0;
        // Blends each of the three 8-bit channels on its own, and the result has no alpha: t 0.5
        // of 0x000000 and 0x0000FF gives 0x000080, since 127.5 rounds to 128.
        for (int shift = 0; shift < 24; shift += 8)
            mixed |= Math.round((a >> shift & 255) * (1 - t) + (b >> shift & 255) * t) << shift;
        return mixed;
    }

    static int onAccent(int accent) {
        // Weighted channel sum; above 150 picks 0x141418, else 0xFFFFFF: pure green 0x00FF00
        // scores 149.7 and gets 0xFFFFFF.
        double luminance = 0.299 * (accent >> 16 & 255) + 0.587 * (accent >> 8 & 255) + 0.114 * (accent & 255);
        return luminance > 150 ? 0x141418 : 0xFFFFFF;
    }

    static void rounded(class_332 graphics, int x1, int y1, int x2, int y2, int color, int radius) {
        // A full-height middle strip plus two side strips that leave radius pixels free at top and
        // bottom, so corners are square notches rather than curves.
        graphics.method_25294(x1 + radius, y1, x2 - radius, y2, color);
        if (radius > 0) {
            graphics.method_25294(x1, y1 + radius, x1 + radius, y2 - radius, color);
            graphics.method_25294(x2 - radius, y1 + radius, x2, y2 - radius, color);
        }
    }

    static void frame(class_332 graphics, int x1, int y1, int x2, int y2, int fill, int border, int radius) {
        // The fill is drawn inset by one on top of the border shape, leaving a one-pixel outline.
        rounded(graphics, x1, y1, x2, y2, border, radius);
        rounded(graphics, x1 + 1, y1 + 1, x2 - 1, y2 - 1, fill, Math.max(0, radius - 1));
    }

    static void enableScissor(class_332 graphics, int x1, int y1, int x2, int y2) {
        // Max keeps the clip box from inverting when the screen is narrower than where it starts.
        graphics.method_44379(x1, y1, Math.max(x1, x2), Math.max(y1, y2));
    }

    static void beginFade(class_332 graphics, float alpha) {
        graphics.method_51422(1F, 1F, 1F, alpha);
    }

    static void endFade(class_332 graphics, float alpha) {
        graphics.method_51422(1F, 1F, 1F, 1F);
    }

    static String ellipsize(class_327 font, String text, int maxWidth) {
        if (font.method_1727(text) <= maxWidth)
            return text;

        String cut = text;
        // Drops one character at a time until the text plus "…" fits; if even "…" alone doesn't
        // fit the result is just "…".
        while (!cut.isEmpty() && font.method_1727(cut + "…") > maxWidth)
            cut = cut.substring(0, cut.length() - 1);
        return cut + "…";
    }

    /** A value as the screen shows it: enums by name in words, decimals without trailing zeros. */
    static String displayLabel(Object value, boolean raw) {
        if (value instanceof Enum<?> constant)
            return componentLabel(constant.name());
        if (value instanceof Double || value instanceof Float)
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        return String.valueOf(value);
    }

    /** "knockbackResistance" and "KNOCKBACK_RESISTANCE" both become "Knockback Resistance". */
    static String componentLabel(String name) {
        return Arrays.stream(name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').toLowerCase(Locale.ROOT).split(" "))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    static void playClickSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    static void drawTooltip(class_332 graphics, class_327 font, List<TooltipLine> lines, int mx, int my, float alpha, int screenWidth, int screenHeight) {
        // Nearly invisible (alpha 0.02 or less) or empty tooltips are skipped.
        if (alpha <= 0.02F || lines.isEmpty())
            return;

        List<String> texts = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (TooltipLine line : lines) {
            StringBuilder current = new StringBuilder();
            // Wraps at 220 pixels: a word that would push the line past it starts a new line, a
            // single longer word stays whole on its own line, and every wrapped line keeps its
            // source line's colour.
            for (String word : line.text().getString().split(" ")) {
                if (current.length() > 0 && font.method_1727(current + " " + word) > 220) {
                    texts.add(current.toString());
                    colors.add(line.color());
                    current.setLength(0);
                }
                current.append(current.length() > 0 ? " " : "").append(word);
            }
            texts.add(current.toString());
            colors.add(line.color());
        }

        // 4 pixels of padding each side; each line takes 10 pixels plus 6 in all.
        int width = texts.stream().mapToInt(font::method_1727).max().orElse(0) + 8;
        int height = texts.size() * 10 + 6;
        // 10 pixels below and right of the cursor, clamped 2 inside the screen: mx 390 on a screen
        // 400 wide with a tooltip 100 wide gives x 298.
        int x = class_3532.method_15340(mx + 10, 2, Math.max(2, screenWidth - width - 2));
        int y = class_3532.method_15340(my + 10, 2, Math.max(2, screenHeight - height - 2));
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(0, 0, 400);
        frame(graphics, x, y, x + width, y + height, withAlpha(0x131316, (int) (240 * alpha)), withAlpha(0x2E2E35, (int) (255 * alpha)), 1);
        for (int i = 0; i < texts.size(); i++)
            graphics.method_51433(font, texts.get(i), x + 4, y + 4 + i * 10, withAlpha(colors.get(i), (int) (255 * alpha)), false);
        graphics.method_51448().method_22909();
    }

    /** A small icon drawn with fills: '#' marks a pixel. */
    static final class Icon {
        final int width;
        final int height;
        private final String[] pixels;

        Icon(String... pixels) {
            this.pixels = pixels;
            // A row shorter than the first would make draw's charAt throw.
            this.width = pixels[0].length();
            this.height = pixels.length;
        }

        /**
         * One 1×1 fill per '#', offset by its column and row from x, y.
         */
        void draw(class_332 graphics, int x, int y, int argb) {
            for (int row = 0; row < height; row++)
                for (int column = 0; column < width; column++)
                    if (pixels[row].charAt(column) == '#')
                        graphics.method_25294(x + column, y + row, x + column + 1, y + row + 1, argb);
        }
    }

    record TooltipLine(class_2561 text, int color) {
        static TooltipLine of(class_2561 text) {
            return new TooltipLine(text, opaque(0xECECEE));
        }
    }

    /** Shows an entry's value and opens its selection, list or record popup. */
    static class SelectionButton extends class_339 {
        final int accent;
        final boolean multiple;
        final boolean registryIds;
        /**
         * Enum constants first, then options converted to the element type, then registry ids; an
         * option that isn't a valid number for a numeric element type throws NumberFormatException
         * when the row is built.
         */
        final List<Object> choices = new ArrayList<>();
        final ConfigEntry meta;
        final Class<?> elementType;
        /** A list typed one value per line rather than picked. */
        final boolean listEditor;
        final Field field;
        private final Runnable changed;

        SelectionButton(Field field, int accent, Runnable changed) {
            super(0, 0, EDITOR, 16, class_2561.method_43473());
            this.field = field;
            this.accent = accent;
            this.changed = changed;
            this.meta = field.getAnnotation(ConfigEntry.class);
            this.multiple = field.getType() == List.class;
            // For a list, the class of its type argument, e.g. List<Integer> gives Integer, which
            // decides how options are converted.
            this.elementType = multiple ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] : field.getType();
            class_2378<?> registry = registry(meta.registry());
            this.registryIds = registry != null;

            if (elementType.isEnum())
                choices.addAll(List.of(elementType.getEnumConstants()));
            // Strings and options of other element types are kept as text.
            for (String option : meta.options())
                choices.add(elementType == Integer.class ? Integer.valueOf(option) : elementType == Long.class ? Long.valueOf(option)
                        : elementType == Float.class ? Float.valueOf(option) : elementType == Double.class ? (Object) Double.valueOf(option) : option);
            // Tags are listed only when the entry allows them and a world is loaded.
            if (registry != null)
                addIds(registry, choices, meta.tags() && class_310.method_1551().field_1687 != null);

            // E.g. a List<String> with no options and no registry; a list of enums always has
            // choices, so it never qualifies.
            this.listEditor = multiple && choices.isEmpty() && !registryIds;
        }

        List<Object> values() {
            Object value = ConfigManager.get(field);
            // Always a fresh mutable list, so a popup can edit it before setValues; a single value
            // becomes a one-element list.
            return multiple ? new ArrayList<>((List<?>) value) : new ArrayList<>(List.of(value));
        }

        void setValues(List<Object> values) {
            // Lists are stored as a copy, so the field never shares the popup's list; a single
            // field takes the first value, or "" when none is left.
            ConfigManager.set(field, multiple ? new ArrayList<>(values) : values.isEmpty() ? "" : values.get(0));
            changed.run();
        }

        /** A registry id without its namespace, which the selection popup draws apart (a tag keeps its '#'). */
        String label(Object entry) {
            // Needs a colon past index 0, so an id without a namespace stays whole; "#ns:a"
            // becomes "#a".
            if (registryIds && entry instanceof String id && id.indexOf(':') > 0)
                return (id.startsWith("#") ? "#" : "") + id.substring(id.indexOf(':') + 1);
            return displayLabel(entry, false);
        }

        int minSize() {
            return meta.minSize();
        }

        int maxSize() {
            // A single value counts as a list capped at one.
            return multiple ? meta.maxSize() : 1;
        }

        @Override
        protected void method_48579(class_332 graphics, int mx, int my, float partialTick) {
            class_327 font = class_310.method_1551().field_1772;
            frame(graphics, method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759,
                    opaque(0x16161A), opaque(method_25405(mx, my) ? accent : 0x3C3C44), 1);
            List<Object> values = values();
            // An empty list or an empty single string shows the none text; otherwise the labels
            // are joined with commas and ellipsized to the button.
            String text = values.isEmpty() || "".equals(values.get(0)) ? class_1074.method_4662("knightlib.config.none")
                    : values.stream().map(this::label).collect(Collectors.joining(", "));
            graphics.method_51433(font, ellipsize(font, text, field_22758 - 8), method_46426() + 4, method_46427() + 4, opaque(0xECECEE), false);
        }

        @Override
        protected void method_47399(class_6382 output) {
            this.method_37021(output);
        }
    }

    /** Shows a record's values and opens its record popup. */
    static class RecordButton extends SelectionButton {
        final RecordComponent[] components;

        RecordButton(Field field, int accent, Runnable changed) {
            super(field, accent, changed);
            this.components = field.getType().getRecordComponents();
        }

        @Override
        List<Object> values() {
            List<Object> values = new ArrayList<>();
            try {
                // One value per component, in component order, read from the field's current
                // record.
                for (RecordComponent component : components)
                    values.add(component.getAccessor().invoke(ConfigManager.get(field)));
                return values;
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }

        @Override
        void setValues(List<Object> values) {
            try {
                Class<?>[] types = Arrays.stream(components).map(RecordComponent::getType).toArray(Class[]::new);
                // Builds a new record through the canonical constructor from values in component
                // order and stores it as the single value; if the constructor throws, that
                // surfaces as IllegalStateException.
                super.setValues(List.of(field.getType().getDeclaredConstructor(types).newInstance(values.toArray())));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /** An edit box in the screen's style; text its validator refuses is drawn red, and a hint shows while empty. */
    static class StyledEditBox extends class_342 {
        private final class_2561 message;
        private final int accent;
        private final boolean hint;
        /**
         * Accepts everything until setValidator is called, so text is never drawn red by default.
         */
        private Predicate<String> validator = raw -> true;

        StyledEditBox(class_327 font, int x, int y, int width, int height, class_2561 message, int accent, boolean hint) {
            super(font, x, y, width, height, message);
            this.message = message;
            this.accent = accent;
            this.hint = hint;
        }

        void setValidator(Predicate<String> validator) {
            this.validator = validator;
        }

        @Override
        protected void method_48579(class_332 graphics, int mx, int my, float partialTick) {
            int x = method_46426();
            int y = method_46427();
            frame(graphics, x, y, x + field_22758, y + field_22759, opaque(0x0D0D10), opaque(method_25370() ? accent : 0x2E2E35), 1);
            String value = method_1882();
            // Centres the 8-pixel text line: a height of 16 puts it 4 below the top.
            int textY = y + (field_22759 - 8) / 2;
            if (value.isEmpty() && hint)
                graphics.method_51433(font, message.getString(), x + 4, textY, opaque(0x4A4A50), false);
            else
                graphics.method_51433(font, ellipsize(font, value, field_22758 - 8), x + 4, textY, opaque(validator.test(value) ? 0xECECEE : 0xD65050), false);
        }
    }

    /** The search field of a selection popup. */
    static class SearchBox extends StyledEditBox {
        SearchBox(class_327 font, int x, int y, int width, int height, int accent) {
            super(font, x, y, width, height, class_2561.method_43471("knightlib.config.search"), accent, true);
        }
    }

}
