/*
 * Anchored popup panels for the config screen. The base class places a panel next to a selection
 * button, plays its open and close fades and clips its contents. Three subclasses fill it: a
 * searchable choice list, an editable list of text values, and one numeric field per record
 * component. A caller constructs a popup, calls open with the screen size, then calls render each
 * frame and forwards input; close starts the fade and isGone reports when the popup can be
 * dropped. Each subclass writes its layout fields in renderContent, its input handlers read those
 * last-rendered positions, and edits reach the button through owner.setValues.
 */
package dev.pelrovo.knightlib.client.screen.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * Popup anchored to a selection button. It opens below the button, or
 * above it when there is more free space there, and plays a short
 * open and close animation.
 */
abstract class ConfigPopup {
    /** Padding between the frame and its contents. */
    protected static final int PAD = 3;
    /**
     * Pixels between the anchor button's edge and the panel; the separate 8 used in open and
     * maxHeight is the margin kept from the screen edges.
     */
    private static final int GAP = 3;
    /**
     * Opening lasts 220 ms and closing 130 ms; progress divides the elapsed milliseconds by these,
     * so the quotient reaches 1 at the end of each animation.
     */
    private static final int OPEN_MS = 220;
    private static final int CLOSE_MS = 130;

    /**
     * Button the popup edits; its values, choices, size limits and meta drive every subclass, and
     * results go back through its setValues.
     */
    protected final KnightLibConfigScreen.SelectionButton owner;
    protected final int accent;
    protected final net.minecraft.class_327 font = net.minecraft.class_310.method_1551().field_1772;
    /**
     * Taken at construction rather than in open, so the open animation and the staggered row
     * appearance in subclasses are timed from when the object was created.
     */
    protected final long openedAt = net.minecraft.class_156.method_658();

    /** Set by {@link #close()}; non-zero while the closing animation plays. */
    private long closedAt = 0L;

    /**
     * The anchor geometry is copied once in the constructor, so moving the button afterwards does
     * not move an open popup.
     */
    private final int anchorX;
    private final int anchorY;
    private final int anchorWidth;
    private final int anchorHeight;
    /**
     * Stays zero until open is called, so render and maxHeight are only meaningful after open.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Chosen once in open; later height changes grow or shrink the panel on the same side of the
     * button.
     */
    private boolean above;
    /** The eased panel height. */
    private float height;

    /**
     * Left edge and width are fixed by open; subclasses lay out rows relative to them.
     */
    protected int x;
    protected int width;

    /**
     * Reads the accent and the anchor rectangle from the button; no sizing happens until open.
     */
    ConfigPopup(KnightLibConfigScreen.SelectionButton owner) {
        this.owner = owner;
        this.accent = owner.accent;
        this.anchorX = owner.method_46426();
        this.anchorY = owner.method_46427();
        this.anchorWidth = owner.method_25368();
        this.anchorHeight = owner.method_25364();
    }

    /** The button this popup is anchored to. */
    KnightLibConfigScreen.SelectionButton owner() {
        return owner;
    }

    /**
     * Sizes and places the panel for the given screen and picks the side it opens on. It must run
     * before the first render, since top, maxHeight and the dim overlay all use the values stored
     * here.
     */
    void open(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The panel is never narrower than the anchor button; 60 and screenWidth - 16 are the
        // bounds passed with the wider of desiredWidth and anchorWidth.
        width = net.minecraft.class_3532.method_15340(Math.max(desiredWidth(), anchorWidth), 60, screenWidth - 16);
        // The first argument lines up the panel's right edge with the button's right edge; 8 and
        // screenWidth - 8 - width are the bounds that keep it off the screen sides.
        x = net.minecraft.class_3532.method_15340(anchorX + anchorWidth - width, 8, screenWidth - 8 - width);

        int wanted = desiredHeight();
        // Free space under and over the button after the gap and the 8 px margin. For a 240 px
        // screen and a 20 px button at y 200: below = 240 - 223 - 8 = 9, over = 200 - 3 - 8 = 189.
        int below = screenHeight - (anchorY + anchorHeight + GAP) - 8;
        int over = anchorY - GAP - 8;
        // Opens upward only when the contents do not fit below and there is strictly more room
        // above; with the numbers above and wanted 100, it opens above.
        above = below < wanted && over > below;
        // The starting height is already capped, so the first frame draws at its final size and
        // render only eases later changes.
        height = Math.min(wanted, maxHeight());
    }

    /**
     * Room on the chosen side, never less than 30 px even when the button sits at the screen edge,
     * so the panel may then overlap the margin.
     */
    private int maxHeight() {
        return Math.max(30, above ? anchorY - GAP - 8 : screenHeight - (anchorY + anchorHeight + GAP) - 8);
    }

    /**
     * When above, the panel's bottom edge sits GAP above the button; with anchorY 200 and height
     * 100, top is 200 - 3 - 100 = 97.
     */
    protected int top() {
        return above ? anchorY - GAP - Math.round(height) : anchorY + anchorHeight + GAP;
    }

    protected int bottom() {
        return top() + Math.round(height);
    }

    /**
     * A zero closedAt means not closing; close stores a non-zero timestamp.
     */
    boolean isClosing() {
        return closedAt != 0L;
    }

    /** True once the closing animation has finished. */
    boolean isGone() {
        // Closing is finished once more than CLOSE_MS (130 ms) has passed since close; until then
        // the popup must keep rendering.
        return isClosing() && net.minecraft.class_156.method_658() - closedAt > CLOSE_MS;
    }

    /** Starts the closing animation; only the first call has an effect. */
    void close() {
        // The guard keeps the close timestamp from being reset, so a second call cannot restart
        // the fade or run onClosed again.
        if (!isClosing()) {
            closedAt = net.minecraft.class_156.method_658();
            onClosed();
        }
    }


    /** Whether the point lies inside the panel. */
    protected boolean isInside(double mx, double my) {
        // Half-open bounds: a point on the right or bottom edge counts as outside.
        return mx >= x && mx < x + width && my >= top() && my < bottom();
    }

    /** Opening eases out, closing mirrors it (1 is fully visible). */
    private float progress() {
        // While closing, the eased close time is subtracted from 1, so progress runs back down
        // from fully shown.
        long now = net.minecraft.class_156.method_658();
        return isClosing()
                ? 1f - KnightLibConfigScreen.ease((now - closedAt) / (float) CLOSE_MS)
                : KnightLibConfigScreen.ease((now - openedAt) / (float) OPEN_MS);
    }

    /** Draws the dim, the frame and the contents; hover is suppressed while closing. */
    final void render(net.minecraft.class_332 graphics, net.minecraft.class_327 font, int mx, int my) {
        // The target height is recomputed every frame, so lists that gain or lose rows resize
        // smoothly, still capped to the room on the chosen side.
        height = KnightLibConfigScreen.approach(height, Math.min(desiredHeight(), maxHeight()), 18f);
        float progress = progress();

        // Screen-wide dim whose alpha scales with progress, up to 72 of 255 when fully open.
        graphics.method_25294(0, 0, screenWidth, screenHeight, KnightLibConfigScreen.withAlpha(0x000000, (int) (72 * progress)));

        int top = top();
        int bottom = bottom();
        // The frame grows out of the edge next to the button and shrinks back into it.
        int shown = Math.max(6, Math.round((bottom - top) * (0.4f + 0.6f * progress)));
        // The frame is anchored on the edge next to the button: above, its bottom stays fixed and
        // its top moves. With a 100 px panel at progress 0.5, shown is round(100 * 0.7) = 70; it
        // never drops below 6 px.
        int frameTop = above ? bottom - shown : top;
        int frameBottom = above ? bottom : top + shown;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(0, 0, 200);
        // beginFade and endFade both take the same progress and bracket everything drawn for the
        // popup.
        KnightLibConfigScreen.beginFade(graphics, progress);

        // The frame uses the animated frameTop and frameBottom, while the contents below still
        // receive the full top and bottom, so the growing frame uncovers rows that are already
        // laid out.
        KnightLibConfigScreen.frame(graphics, x, frameTop, x + width, frameBottom, KnightLibConfigScreen.opaque(0x131316), KnightLibConfigScreen.opaque(0x2E2E35), 2);
        // The clip is one pixel inside the animated frame, so contents outside the partly grown
        // frame are not drawn.
        graphics.method_44379(x + 1, frameTop + 1, x + width - 1, frameBottom - 1);
        // Cursor parked far outside while closing so no row shows hover.
        renderContent(graphics, isClosing() ? -10000 : mx, isClosing() ? -10000 : my, top, bottom);
        graphics.method_44380();

        // Overlays such as tooltips are skipped entirely once closing starts.
        if (!isClosing())
            renderOverlay(graphics, mx, my, screenWidth, screenHeight);

        KnightLibConfigScreen.endFade(graphics, progress);
        graphics.method_51448().method_22909();
    }

    /**
     * Width the contents would like; open never lets the panel be narrower than the anchor button.
     */
    abstract int desiredWidth();

    /** Total height for the current contents, before capping to the free space. */
    abstract int desiredHeight();

    /**
     * Receives the full panel top and bottom; implementations store the list geometry their input
     * handlers read, and must match desiredHeight's layout.
     */
    abstract void renderContent(net.minecraft.class_332 graphics, int mx, int my, int top, int bottom);

    /**
     * Drawn after the contents, outside their clip, and only while the
     * popup is not closing (used for tooltips).
     */
    void renderOverlay(net.minecraft.class_332 graphics, int mx, int my, int screenWidth, int screenHeight) {}

    /** Called once, when closing starts. */
    void onClosed() {}

    /** Returns whether the click landed inside the popup. */
    boolean mouseClicked(double mx, double my, int button) {
        // The base popup only reports whether the click hit the panel; subclasses also act on it.
        return isInside(mx, my);
    }

    /**
     * These input hooks do nothing by default; each subclass forwards them to its Scroller and
     * text fields.
     */
    void mouseReleased(double mx, double my, int button) {}

    void mouseDragged(double mx, double my, int button, double dx, double dy) {}

    void mouseScrolled(double mx, double my, double scrollY) {}

    void tick() {}

    void keyPressed(int key, int scancode, int modifiers) {}

    void charTyped(char c, int modifiers) {}

    /**
     * Smooth scrolling with a slim draggable bar at the right edge.
     */
    static final class Scroller {
        /**
         * Width in pixels of the hit zone right of the content edge where the bar can be grabbed.
         */
        private static final int BAR_ZONE = 5;

        /**
         * scroll is the drawn offset and target the offset it moves toward; both are clamped to 0
         * .. content - viewport in update.
         */
        double scroll = 0.0;
        double target = 0.0;

        private int barLeft;
        private int barTop;
        private int barBottom;
        private int content;
        /**
         * While dragging, update copies target straight into scroll so the list follows the cursor
         * without lag.
         */
        private boolean dragging = false;
        private double dragOffset = 0.0;
        private float hoverAnim = 0f;

        /**
         * Called once per frame before drawing with this frame's sizes. It clamps target, then
         * either snaps scroll onto it or moves part of the way.
         */
        void update(int content, int viewport) {
            double max = Math.max(0, content - viewport);
            target = net.minecraft.class_3532.method_15350(target, 0, max);
            // Snaps when dragging or within 0.3 px; otherwise covers 1 - exp(-20 * dt) of the
            // remaining distance, so with dt 0.05 about 63% of the gap closes in one frame.
            scroll = dragging || Math.abs(target - scroll) < 0.3 ? target : scroll + (target - scroll) * (1 - Math.exp(-20 * KnightLibConfigScreen.dt));
            scroll = net.minecraft.class_3532.method_15350(scroll, 0, max);
        }

        /**
         * Height of the bar track as stored by the last renderEdges call, not the size passed to
         * update.
         */
        private int viewport() {
            return barBottom - barTop;
        }

        /**
         * False before the first renderEdges call, when both bounds are still zero.
         */
        private boolean scrollable() {
            return content > viewport() && viewport() > 0;
        }

        /**
         * Thumb length is the visible share of the track, with a 10 px minimum. Viewport 126 and
         * content 280 give 126 * 126 / 280 = 56 px.
         */
        private int thumbHeight() {
            return Math.max(10, viewport() * viewport() / Math.max(1, content));
        }

        private int thumbY() {
            // Position along the free track in proportion to scroll; with the numbers above and
            // scroll 77 of max 154, the thumb sits 35 px below barTop.
            double max = Math.max(1, content - viewport());
            return barTop + (int) ((viewport() - thumbHeight()) * (scroll / max));
        }

        /**
         * Uses the geometry from the last renderEdges call, so hit tests lag one frame behind
         * layout changes.
         */
        boolean isOverBar(double mx, double my) {
            return scrollable() && mx >= barLeft && mx < barLeft + BAR_ZONE && my >= barTop && my < barBottom;
        }

        /**
         * A click on the bar but off the thumb first jumps so the thumb centres on the cursor,
         * then either case starts a drag.
         */
        boolean mouseClicked(double mx, double my) {
            if (!isOverBar(mx, my))
                return false;

            int thumbY = thumbY();
            int thumb = thumbHeight();
            if (my < thumbY || my >= thumbY + thumb) {
                double travel = Math.max(1, viewport() - thumb);
                // Maps the cursor to a fraction of the free track; with track 70 and thumb 56, a
                // click 63 px below barTop gives (63 - 28) / 70 = 0.5, half of content - viewport.
                jumpTo(net.minecraft.class_3532.method_15350((my - barTop - thumb / 2.0) / travel, 0, 1) * (content - viewport()));
            }

            dragging = true;
            // Read after the jump, so the grab point is measured from the thumb's new position and
            // dragging keeps it under the cursor.
            dragOffset = my - thumbY();
            return true;
        }

        /**
         * Returns false when no drag is active, letting callers pass the drag on to a focused text
         * field.
         */
        boolean mouseDragged(double my) {
            if (!dragging)
                return false;

            double travel = Math.max(1, viewport() - thumbHeight());
            // Same mapping as a track click, but offset by where the thumb was grabbed so it does
            // not jump under the cursor.
            jumpTo(net.minecraft.class_3532.method_15350((my - dragOffset - barTop) / travel, 0, 1) * (content - viewport()));
            return true;
        }

        void mouseReleased() {
            dragging = false;
        }

        /**
         * Only moves target; update clamps it and eases scroll there on the next frame.
         */
        void scrollBy(double amount) {
            target += amount;
        }

        /**
         * Sets both values, so the next update has no distance to animate.
         */
        void jumpTo(double position) {
            target = position;
            scroll = position;
        }

        /**
         * Moves target the least needed to show the item: an item above the view is aligned to the
         * top, one below is aligned to the bottom, and one already in view changes nothing.
         */
        void reveal(int itemTop, int itemBottom, int viewport) {
            if (itemTop < target)
                target = itemTop;
            else if (itemBottom > target + viewport)
                target = itemBottom - viewport;
        }

        /**
         * Must be called every frame after the rows are drawn: it records the bar geometry that
         * the click, drag and hover tests use, then draws the edge fades and the thumb.
         */
        void renderEdges(net.minecraft.class_332 graphics, int left, int right, int top, int bottom, int content, int mx, int my) {
            barLeft = right;
            barTop = top;
            barBottom = bottom;
            this.content = content;

            // When the contents fit, any drag in progress is dropped and nothing is drawn.
            if (!scrollable()) {
                dragging = false;
                return;
            }

            double max = content - viewport();
            // Each fade ratio is the distance to that end divided by 10, bounded to 0 .. 1; at
            // scroll 5 the top gradient starts at alpha 240 * 0.5 = 120.
            float topFade = (float) net.minecraft.class_3532.method_15350(scroll / 10.0, 0, 1);
            float bottomFade = (float) net.minecraft.class_3532.method_15350((max - scroll) / 10.0, 0, 1);
            // Fade the clipped edges instead of cutting rows off abruptly.
            if (topFade > 0.01f)
                graphics.method_25296(left, top, right, top + 8, KnightLibConfigScreen.withAlpha(0x131316, (int) (240 * topFade)), KnightLibConfigScreen.withAlpha(0x131316, 0));

            if (bottomFade > 0.01f)
                graphics.method_25296(left, bottom - 8, right, bottom, KnightLibConfigScreen.withAlpha(0x131316, 0), KnightLibConfigScreen.withAlpha(0x131316, (int) (240 * bottomFade)));

            boolean engaged = dragging || isOverBar(mx, my);
            // The highlight is fed to approach with rate 18 when engaged and 8 otherwise.
            hoverAnim = KnightLibConfigScreen.approach(hoverAnim, engaged ? 1 : 0, engaged ? 18 : 8);

            int thumbY = thumbY();
            // The thumb is drawn 2 px wide, and 3 px once hoverAnim rounds to 1.
            int thumbWidth = 2 + Math.round(hoverAnim);
            int thumbX = right + 1 + (BAR_ZONE - 2 - thumbWidth) / 2;
            // A drag forces the brightest color; otherwise the color blends with hoverAnim.
            graphics.method_25294(thumbX, thumbY, thumbX + thumbWidth, thumbY + thumbHeight(), KnightLibConfigScreen.opaque(KnightLibConfigScreen.mixRgb(0x4A4A52, 0x8A8A92, dragging ? 1f : hoverAnim)));
        }
    }

    /**
     * Searchable list for single or multiple selection buttons.
     */
    static final class Select extends ConfigPopup {
        /**
         * Row height in pixels; the row index for a y position is (y - listTop + scroll) / ROW.
         */
        private static final int ROW = 14;
        private static final int SEARCH = 16;
        private static final int FOOTER = 14;
        /**
         * At most nine rows contribute to the requested height; more entries scroll.
         */
        private static final int VISIBLE_ROWS = 9;
        /**
         * The search box exists only for lists longer than eight entries.
         */
        private static final int SEARCH_THRESHOLD = 8;
        /**
         * A truncated label must stay under the cursor this many milliseconds before its tooltip
         * starts fading in.
         */
        private static final int TOOLTIP_DELAY_MS = 300;

        /**
         * Every offered value in display order, without duplicates; choose may insert a typed tag
         * at the front.
         */
        private final List<Object> entries;
        /**
         * The entries matching the current query; rows, keyboardIndex and rowAt all index into
         * this list.
         */
        private final List<Object> filtered = new ArrayList<>();
        private final KnightLibConfigScreen.SearchBox search;
        private final Scroller scroller = new Scroller();
        /**
         * Per-entry animation values kept across frames and across refiltering, so a row keeps its
         * state when it scrolls or filters back in.
         */
        private final Map<Object, Float> checkAnims = new HashMap<>();
        private final Map<Object, Float> hoverAnims = new HashMap<>();
        private final int widest;

        /**
         * Index into filtered of the keyboard-highlighted row, or -1 for none.
         */
        private int keyboardIndex = -1;
        /**
         * Asks the first render to scroll the current choice into the middle, which needs the
         * viewport height known only after layout.
         */
        private boolean revealPending;
        private float clearHoverAnim = 0f;
        /**
         * The entry whose label is truncated under the cursor, and the time it became so;
         * renderOverlay uses both for the delayed tooltip.
         */
        private Object cutEntry = null;
        private long cutSince = 0L;

        /**
         * Layout written by renderContent and read by rowAt, mouseClicked and keyPressed, so input
         * uses the last drawn frame.
         */
        private int listTop;
        private int listBottom;
        private int listRight;
        private int footerY;

        /**
         * Builds the entry order, measures the widest label, seeds animations and sets the initial
         * keyboard row.
         */
        Select(KnightLibConfigScreen.SelectionButton owner) {
            super(owner);

            LinkedHashSet<Object> ordered = new LinkedHashSet<>();
            // For multiple selection, current values come first, then choices; the LinkedHashSet
            // keeps first-seen order and drops repeats.
            if (owner.multiple) {
                ordered.addAll(owner.values());
                ordered.addAll(owner.choices);
            } else {
                // For single selection, a current value that is neither a listed choice nor the
                // empty string is shown ahead of the choices so it stays visible.
                for (Object value : owner.values())
                    if (!owner.choices.contains(value) && !"".equals(value))
                        ordered.add(value);
                ordered.addAll(owner.choices);
            }
            entries = new ArrayList<>(ordered);

            int widestLabel = 0;
            for (Object entry : entries)
                widestLabel = Math.max(widestLabel, font.method_1727(owner.label(entry)));
            widest = widestLabel;

            // Selected values start fully checked, so opening the list does not animate their
            // checkmarks in.
            for (Object value : owner.values())
                checkAnims.put(value, 1f);

            if (entries.size() > SEARCH_THRESHOLD) {
                search = new KnightLibConfigScreen.SearchBox(font, 0, 0, 100, SEARCH, accent);
                search.method_25365(true);
                search.method_1863(query -> refilter());
            } else {
                search = null;
            }

            // refilter resets keyboardIndex to -1 for an empty query, so the current single value
            // is looked up afterwards.
            refilter();
            if (!owner.multiple && !owner.values().isEmpty()) {
                // indexOf gives -1 when the value is not in filtered, and then no reveal is
                // requested.
                keyboardIndex = filtered.indexOf(owner.values().get(0));
                revealPending = keyboardIndex >= 0;
            }
        }

        /**
         * Rebuilds filtered from entries for the trimmed, lower-cased query and returns the view
         * to the top. It runs from the constructor and from the callback given to the search box.
         */
        private void refilter() {
            String query = search == null ? "" : search.method_1882().trim().toLowerCase(Locale.ROOT);
            filtered.clear();
            for (Object entry : entries) {
                // An entry matches on its label or on its String.valueOf text, so a registry id
                // can be found by name or by id.
                if (query.isEmpty()
                        || owner.label(entry).toLowerCase(Locale.ROOT).contains(query)
                        || String.valueOf(entry).toLowerCase(Locale.ROOT).contains(query))
                    filtered.add(entry);
            }

            // A valid `#tag` typed in the search is offered as an extra first entry.
            String typed = typedTag(query);
            if (typed != null)
                filtered.add(0, typed);

            // With a non-empty query the first match is highlighted, so Enter picks it at once; an
            // empty query clears the highlight.
            keyboardIndex = !query.isEmpty() && !filtered.isEmpty() ? 0 : -1;
            scroller.jumpTo(0);
        }

        /**
         * Returns "#" plus the parsed id, or null. An offer is made only for registry id buttons
         * whose meta allows tags, when the client's field_1687 is null, and when the query begins
         * with "#".
         */
        private String typedTag(String query) {
            if (!owner.registryIds || !owner.meta.tags() || net.minecraft.class_310.method_1551().field_1687 != null)
                return null;

            if (!query.startsWith("#"))
                return null;

            net.minecraft.class_2960 tag = net.minecraft.class_2960.method_12829(query.substring(1));
            // A query that does not parse, or whose method_12832() part is empty, is not offered.
            if (tag == null || tag.method_12832().isEmpty())
                return null;

            String value = "#" + tag;
            // A tag that is already an entry is left to the normal matching rather than listed
            // twice.
            return entries.contains(value) ? null : value;
        }

        /**
         * Only multiple selection has a limit; a maxSize of 0 or less means no limit.
         */
        private boolean atLimit() {
            return owner.multiple && owner.maxSize() > 0 && owner.values().size() >= owner.maxSize();
        }

        @Override
        int desiredWidth() {
            // The widest label plus 34 px with a checkbox or 30 px without, passed with the bounds
            // 130 and 240.
            return net.minecraft.class_3532.method_15340(widest + (owner.multiple ? 34 : 30), 130, 240);
        }

        @Override
        int desiredHeight() {
            // Row count is bounded to 1 .. 9, so an empty list still reserves one row for the no
            // matches text. Twenty entries with search and multiple selection give 6 + 19 + 126 +
            // 16 = 167.
            int rows = net.minecraft.class_3532.method_15340(entries.size(), 1, VISIBLE_ROWS);
            return PAD * 2
                    + (search != null ? SEARCH + GAP : 0)
                    + rows * ROW
                    + (owner.multiple ? FOOTER + 2 : 0);
        }

        @Override
        void renderContent(net.minecraft.class_332 graphics, int mx, int my, int top, int bottom) {
            // One timestamp per frame keeps the staggered row animations in step.
            long now = net.minecraft.class_156.method_658();

            if (search != null) {
                search.method_46421(x + PAD);
                search.method_46419(top + PAD);
                search.method_25358(width - PAD * 2);
                search.method_25394(graphics, mx, my, 0f);
            }

            // The list starts under the search box and its gap when there is one, and ends above
            // the footer when it is shown.
            listTop = top + PAD + (search != null ? SEARCH + GAP : 0);
            listBottom = bottom - PAD - (owner.multiple ? FOOTER + 2 : 0);
            footerY = listBottom + 2;

            // Bounded at zero so a panel shorter than its fixed parts gives an empty viewport
            // rather than a negative one.
            int viewport = Math.max(0, listBottom - listTop);
            int content = filtered.size() * ROW;

            // Centres the chosen row: with keyboardIndex 20 and viewport 126, scroll jumps to 280
            // - 56 = 224, before update clamps it to the end of the list.
            if (revealPending && viewport > 0) {
                scroller.jumpTo(Math.max(0, keyboardIndex * ROW - (viewport - ROW) / 2));
                revealPending = false;
            }

            // Runs before rows are placed, so this frame's rows already use the clamped, eased
            // offset.
            scroller.update(content, viewport);

            int rowLeft = x + PAD;
            // When the list scrolls, rows give up 4 px at the right for the bar, which renderEdges
            // then places at rowRight.
            int rowRight = x + width - PAD - (content > viewport ? Scroller.BAR_ZONE - 1 : 0);
            // Stored for rowAt, so clicks on the bar strip do not select a row.
            listRight = rowRight;

            KnightLibConfigScreen.enableScissor(graphics, x + 1, listTop, x + width - 1, listBottom);

            // The message is centred in the viewport; with an empty filtered list the loop below
            // draws nothing.
            if (filtered.isEmpty()) {
                String text = net.minecraft.class_1074.method_4662("knightlib.config.no_matches");
                graphics.method_51433(font, text,
                        x + (width - font.method_1727(text)) / 2,
                        listTop + (viewport - font.field_2000) / 2 + 1,
                        KnightLibConfigScreen.opaque(0x6E6E75), false);
            }

            // Computed once per frame so every row uses the same blocked state.
            boolean limited = atLimit();
            // Only rows that can be visible are drawn: scroll 30 with viewport 126 gives first 2
            // and last 2 + 9 + 2 = 13, capped to the list size.
            int first = Math.max(0, (int) (scroller.scroll / ROW));
            int last = Math.min(filtered.size(), first + viewport / ROW + 2);
            Object cutUnderMouse = null;

            for (int i = first; i < last; i++) {
                Object entry = filtered.get(i);
                // Rows scroll by the whole-pixel part of scroll, matching the truncation used by
                // rowAt.
                int rowY = listTop + i * ROW - (int) scroller.scroll;

                boolean selected = owner.values().contains(entry);
                // At the limit, unselected rows are dimmed and ignore hover, while selected rows
                // can still be unticked.
                boolean blocked = limited && !selected;
                // The vertical test uses the part of the row inside the list, so a row half hidden
                // under the search box or footer only reacts where it is visible.
                boolean underMouse = mx >= rowLeft && mx < rowRight
                        && my >= Math.max(rowY, listTop) && my < Math.min(rowY + ROW, listBottom);
                boolean hovered = !blocked && underMouse;

                // The keyboard row is highlighted like a hovered one; rate 20 is used when hovered
                // by the mouse and 10 otherwise.
                float hover = KnightLibConfigScreen.approach(
                        hoverAnims.getOrDefault(entry, 0f), hovered || i == keyboardIndex ? 1f : 0f, hovered ? 20 : 10);
                hoverAnims.put(entry, hover);

                // Stepped toward 1 when selected and 0 otherwise, driving the checkbox fill and
                // the checkmark.
                float check = KnightLibConfigScreen.approach(checkAnims.getOrDefault(entry, 0f), selected ? 1f : 0f, 22);
                checkAnims.put(entry, check);

                // Staggered appearance: the first rows come in first.
                float appear = KnightLibConfigScreen.ease((now - openedAt - Math.min(i - first, 12) * 14L) / 200f);
                // Each visible row starts 14 ms after the one above it, counting from the first
                // drawn row and at most 12 steps, then takes 200 ms; slide shifts a row right by
                // up to 4 px before it settles.
                int slide = Math.round((1f - appear) * 4);

                // The hover background is skipped once it has almost faded out.
                if (hover > 0.01f)
                    KnightLibConfigScreen.rounded(graphics, rowLeft, rowY, rowRight, rowY + ROW,
                            KnightLibConfigScreen.withAlpha(0xFFFFFF, (int) (12 * hover)), 1);

                int labelX = rowLeft + 5 + slide;

                if (owner.multiple) {
                    // Multi carries an explicit checkbox that fills
                    // and lights up with the selection.
                    int boxX = rowLeft + 3 + slide;
                    // The 9 px box is inset 2 px from the 14 px row top.
                    int boxY = rowY + 2;
                    KnightLibConfigScreen.frame(graphics, boxX, boxY, boxX + 9, boxY + 9,
                            KnightLibConfigScreen.opaque(KnightLibConfigScreen.mixRgb(0x0D0D10, accent, check * 0.25f)),
                            KnightLibConfigScreen.opaque(KnightLibConfigScreen.mixRgb(blocked ? 0x2E2E35 : 0x3C3C44, accent, check)), 1);

                    if (check > 0.02f) {
                        // The fill grows from the centre: at check 0.5 the inset is round(1.75) =
                        // 2 px on each side.
                        int inset = Math.round((1f - check) * 3.5f);
                        graphics.method_25294(boxX + 1 + inset, boxY + 1 + inset, boxX + 8 - inset, boxY + 8 - inset,
                                KnightLibConfigScreen.opaque(accent));
                    }

                    // The checkmark appears only in the last 40% of the check animation; at check
                    // 0.8 its alpha is 255 * 0.2 / 0.4 = 127.
                    if (check > 0.6f) {
                        KnightLibConfigScreen.ICON_CHECK.draw(graphics, boxX + 2, boxY + 3,
                                KnightLibConfigScreen.withAlpha(KnightLibConfigScreen.onAccent(accent), (int) (255 * (check - 0.6f) / 0.4f)));
                    }

                    // With a checkbox the label starts 5 px after the box instead of 5 px from the
                    // row edge.
                    labelX = boxX + 9 + 5;
                }

                // Rows still almost invisible skip their text, but their hover background and
                // checkbox are already drawn above.
                int textAlpha = (int) (255 * appear);
                if (textAlpha < 8)
                    continue;

                // Blocked rows use a fixed dim color; otherwise hover blends grey toward
                // near-white and selection jumps fully to white.
                int labelColor = blocked ? 0x4A4A50
                        : KnightLibConfigScreen.mixRgb(KnightLibConfigScreen.mixRgb(0xA8A8AE, 0xECECEE, hover), 0xFFFFFF, selected ? 1f : 0f);
                int textY = rowY + (ROW - font.field_2000) / 2 + 1;
                // Space for text shrinks from the right as the check icon and namespace are
                // placed.
                int labelRight = rowRight - PAD - 1;

                // Single selection marks the chosen row with a check at the end.
                if (!owner.multiple && selected) {
                    KnightLibConfigScreen.ICON_CHECK.draw(graphics,
                            rowRight - PAD - 2 - KnightLibConfigScreen.ICON_CHECK.width,
                            rowY + (ROW - KnightLibConfigScreen.ICON_CHECK.height) / 2,
                            KnightLibConfigScreen.withAlpha(accent, textAlpha));
                    // The label stops 4 px before the check icon.
                    labelRight -= KnightLibConfigScreen.ICON_CHECK.width + 4;
                }

                // Non-vanilla namespaces are drawn dimmed at the right edge of the row.
                if (owner.registryIds && entry instanceof String text) {
                    // Tag ids drop the leading "#" so the namespace is read from the id itself.
                    String id = text.startsWith("#") ? text.substring(1) : text;
                    // Only ids with a namespace before the first ':' that is not minecraft get the
                    // dimmed namespace text; the label must then end 6 px before it.
                    if (!id.startsWith("minecraft:") && id.indexOf(':') > 0) {
                        String namespace = id.substring(0, id.indexOf(':'));
                        int namespaceX = labelRight - font.method_1727(namespace);
                        graphics.method_51433(font, namespace, namespaceX, textY,
                                KnightLibConfigScreen.withAlpha(0x4A4A50, textAlpha), false);
                        labelRight = namespaceX - 6;
                    }
                }

                String label = owner.label(entry);
                // Remembers the hovered row only when its full label is wider than the space left,
                // which is when the tooltip is useful.
                if (underMouse && font.method_1727(label) > labelRight - labelX)
                    cutUnderMouse = entry;

                graphics.method_51433(font, KnightLibConfigScreen.ellipsize(font, label, labelRight - labelX), labelX, textY,
                        KnightLibConfigScreen.withAlpha(labelColor, textAlpha), false);
            }

            // A different truncated entry under the cursor restarts the tooltip delay.
            if (cutUnderMouse != cutEntry) {
                // Restarting cutSince on every change means the 300 ms delay counts from when the
                // cursor reached this label.
                cutEntry = cutUnderMouse;
                cutSince = now;
            }

            // Drawn after the rows and inside the list clip, so the edge fades cover the rows and
            // the bar gets this frame's geometry.
            scroller.renderEdges(graphics, x + 1, rowRight, listTop, listBottom, content, mx, my);
            graphics.method_44380();

            // The footer is drawn after the list clip is closed, so it is not hidden by it.
            if (owner.multiple)
                renderFooter(graphics, mx, my);
        }

        @Override
        void renderOverlay(net.minecraft.class_332 graphics, int mx, int my, int screenWidth, int screenHeight) {
            // No tooltip unless renderContent found a truncated label under the cursor this frame.
            if (cutEntry == null)
                return;

            // The fade input stays negative during the 300 ms delay, then grows over 160 ms.
            float fade = KnightLibConfigScreen.ease((net.minecraft.class_156.method_658() - cutSince - TOOLTIP_DELAY_MS) / 160f);
            KnightLibConfigScreen.drawTooltip(graphics, font,
                    List.of(KnightLibConfigScreen.TooltipLine.of(net.minecraft.class_2561.method_43470(owner.label(cutEntry)))),
                    mx, my, fade, screenWidth, screenHeight);
        }

        /**
         * Shows the selected count, with the maximum when one is set, and a clear action that is
         * dimmed when it cannot be used.
         */
        private void renderFooter(net.minecraft.class_332 graphics, int mx, int my) {
            int count = owner.values().size();
            String text = owner.maxSize() > 0
                    ? net.minecraft.class_1074.method_4662("knightlib.config.selected_max", count, owner.maxSize())
                    : net.minecraft.class_1074.method_4662("knightlib.config.selected", count);
            int textY = footerY + (FOOTER - font.field_2000) / 2 + 1;
            graphics.method_51433(font, text, x + PAD + 5, textY,
                    KnightLibConfigScreen.opaque(atLimit() ? 0xA8A8AE : 0x6E6E75), false);

            String clear = net.minecraft.class_1074.method_4662("knightlib.config.clear");
            int clearX = x + width - PAD - 5 - font.method_1727(clear);
            // Clearing is allowed only when something is selected and the button accepts an empty
            // selection.
            boolean canClear = count > 0 && owner.minSize() == 0;
            boolean clearHovered = canClear
                    && mx >= clearX - 3 && mx < x + width - PAD
                    && my >= footerY && my < footerY + FOOTER;

            clearHoverAnim = KnightLibConfigScreen.approach(clearHoverAnim, clearHovered ? 1f : 0f, 18);
            int clearColor = !canClear ? 0x4A4A50 : KnightLibConfigScreen.mixRgb(0x8C8C93, 0xFFFFFF, clearHoverAnim);
            graphics.method_51433(font, clear, clearX, textY, KnightLibConfigScreen.opaque(clearColor), false);
        }

        private int rowAt(double mx, double my) {
            // Returns -1 outside the list area, including over the scroll bar strip right of
            // listRight.
            if (mx < x + PAD || mx >= listRight || my < listTop || my >= listBottom)
                return -1;

            // With listTop 100, scroll 30 and a click at y 125, (25 + 30) / 14 = 3, the fourth
            // filtered row.
            int index = (int) ((my - listTop + scroller.scroll) / ROW);
            return index >= 0 && index < filtered.size() ? index : -1;
        }

        /**
         * Applies a picked entry: single selection replaces the value and closes; multiple
         * selection toggles it within the size limits.
         */
        private void choose(Object entry) {
            // A typed tag is stored at the front of entries so it stays in the list after the
            // query changes.
            if (!entries.contains(entry))
                entries.add(0, entry);

            if (!owner.multiple) {
                owner.setValues(List.of(entry));
                KnightLibConfigScreen.playClickSound();
                close();
                return;
            }

            List<Object> values = new ArrayList<>(owner.values());
            if (values.contains(entry)) {
                // Removing is refused once the selection is already at minSize.
                if (values.size() <= owner.minSize())
                    return;

                values.remove(entry);
            } else {
                // Adding is refused at maxSize; the row is also drawn as blocked.
                if (atLimit())
                    return;

                values.add(entry);
            }

            owner.setValues(values);
            KnightLibConfigScreen.playClickSound();
        }

        @Override
        boolean mouseClicked(double mx, double my, int button) {
            // Clicks are tried in order: scroll bar, search box, footer clear, then rows. Any
            // click inside the panel is consumed even when nothing reacts.
            if (!isInside(mx, my))
                return false;

            if (scroller.mouseClicked(mx, my))
                return true;

            // Clicking the search box also focuses it before passing the click on.
            if (search != null && search.method_25405(mx, my)) {
                search.method_25365(true);
                search.method_25402(mx, my, button);
                return true;
            }

            // The whole right half of the footer clears the selection; the click is consumed even
            // when clearing is not allowed.
            if (owner.multiple && my >= footerY && mx >= x + width / 2) {
                if (!owner.values().isEmpty() && owner.minSize() == 0) {
                    owner.setValues(List.of());
                    KnightLibConfigScreen.playClickSound();
                }
                return true;
            }

            int index = rowAt(mx, my);
            // Only button 0 selects; the clicked row also becomes the keyboard row.
            if (index >= 0 && button == 0) {
                keyboardIndex = index;
                choose(filtered.get(index));
            }

            return true;
        }

        @Override
        void mouseScrolled(double mx, double my, double scrollY) {
            // One scroll step moves two rows (28 px), negated so scrolling down moves the list up.
            scroller.scrollBy(-scrollY * ROW * 2);
        }

        @Override
        void tick() {
            // The search box, when present, gets its per-tick update.
            if (search != null)
                search.method_1865();
        }

        @Override
        void mouseDragged(double mx, double my, int button, double dx, double dy) {
            // Dragging only drives the scroll bar; a drag that did not start on it does nothing.
            scroller.mouseDragged(my);
        }

        @Override
        void mouseReleased(double mx, double my, int button) {
            scroller.mouseReleased();
        }

        @Override
        void keyPressed(int key, int scancode, int modifiers) {
            // Up and Down move the highlight: from no highlight, Down starts at the first row and
            // Up at the last; otherwise the index stays within 0 .. size - 1.
            if (key == GLFW.GLFW_KEY_DOWN || key == GLFW.GLFW_KEY_UP) {
                if (!filtered.isEmpty()) {
                    int step = key == GLFW.GLFW_KEY_DOWN ? 1 : -1;
                    keyboardIndex = keyboardIndex < 0
                            ? (step > 0 ? 0 : filtered.size() - 1)
                            : net.minecraft.class_3532.method_15340(keyboardIndex + step, 0, filtered.size() - 1);
                    // reveal uses the list height from the last frame, so a key pressed before the
                    // first render sees a zero-height view.
                    scroller.reveal(keyboardIndex * ROW, keyboardIndex * ROW + ROW, listBottom - listTop);
                }
                return;
            }

            // Enter picks the highlighted row; with no highlight it does nothing.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                if (keyboardIndex >= 0 && keyboardIndex < filtered.size())
                    choose(filtered.get(keyboardIndex));
                return;
            }

            // Any other key goes to the search box, which ignores nothing on its own and may
            // change the query.
            if (search != null)
                search.method_25404(key, scancode, modifiers);
        }

        @Override
        void charTyped(char c, int modifiers) {
            if (search != null)
                search.method_25400(c, modifiers);
        }
    }

    /**
     * Editable list of text fields, one per value, with add and remove
     * controls.
     */
    static final class ListEditor extends ConfigPopup {
        /**
         * Each row is 20 px; its text field is 4 px shorter and placed 2 px down.
         */
        private static final int ROW = 20;
        /**
         * Height of the add row under the list.
         */
        private static final int ADD = 16;
        /**
         * Side of the square remove button at each row's right.
         */
        private static final int REMOVE = 14;
        private static final int VISIBLE_ROWS = 7;

        /**
         * boxes and addedAt are parallel lists: index i of addedAt is the appear time of box i,
         * and removeAt removes from both.
         */
        private final List<KnightLibConfigScreen.StyledEditBox> boxes = new ArrayList<>();
        private final List<Long> addedAt = new ArrayList<>();
        /**
         * Keyed by box identity, so each field keeps its own hover value whatever its equals does.
         */
        private final Map<KnightLibConfigScreen.StyledEditBox, Float> removeHover = new IdentityHashMap<>();
        private final Scroller scroller = new Scroller();

        /**
         * The field receiving typed keys, or null; focus and removeAt keep it in step with the
         * boxes' own focus.
         */
        private KnightLibConfigScreen.StyledEditBox focusedBox;
        private float addHoverAnim = 0f;
        private int listTop;
        private int listBottom;

        /**
         * Creates one field per current value, pads with empty fields up to minSize, and focuses a
         * single empty field when there would otherwise be none.
         */
        ListEditor(KnightLibConfigScreen.SelectionButton owner) {
            super(owner);

            List<Object> values = owner.values();
            // Rows fade in 18 ms apart from openedAt, with the delay capped at eight rows.
            for (int i = 0; i < values.size(); i++)
                addBox(editText(values.get(i)), openedAt + Math.min(i, 8) * 18L);

            // Padding fields are blank, so push ignores them until text is typed.
            while (boxes.size() < owner.minSize())
                addBox("", openedAt + Math.min(boxes.size(), 8) * 18L);

            if (boxes.isEmpty())
                focus(addBox("", openedAt));
        }

        /**
         * Floating values are shown through displayLabel; all others use String.valueOf.
         */
        private static String editText(Object value) {
            if (value instanceof Double || value instanceof Float)
                return KnightLibConfigScreen.displayLabel(value, false);

            return String.valueOf(value);
        }

        /**
         * Makes a field with a 256 character cap, starting text and appear time; edits are
         * rechecked by parse and every change runs push.
         */
        private KnightLibConfigScreen.StyledEditBox addBox(String text, long appearAt) {
            KnightLibConfigScreen.StyledEditBox box = new KnightLibConfigScreen.StyledEditBox(font, 0, 0, 100, ROW - 4, net.minecraft.class_2561.method_43473(), accent, false);
            box.method_1880(256);
            box.method_1852(text);
            // Blank text is always accepted, so a field can be cleared while editing; other text
            // must parse within range.
            box.setValidator(raw -> raw.isBlank() || parse(raw) != null);
            box.method_1863(changed -> push());
            boxes.add(box);
            addedAt.add(appearAt);
            return box;
        }

        private boolean atLimit() {
            // Counts fields, including blank ones, so empty rows use up the limit too.
            return owner.maxSize() > 0 && boxes.size() >= owner.maxSize();
        }

        /**
         * Turns field text into a value of owner.elementType, or null for blank, unparsable, NaN
         * or out-of-range numbers.
         */
        private Object parse(String raw) {
            String text = raw.trim();
            if (text.isEmpty())
                return null;

            dev.pelrovo.knightlib.api.config.ConfigEntry meta = owner.meta;
            Class<?> type = owner.elementType;

            try {
                if (type == String.class)
                    return text;

                double number;
                Object value;
                if (type == Integer.class) {
                    value = Integer.parseInt(text);
                    number = (int) value;
                } else if (type == Long.class) {
                    value = Long.parseLong(text);
                    number = (long) value;
                } else if (type == Float.class) {
                    value = Float.parseFloat(text);
                    number = (float) value;
                } else if (type == Double.class) {
                    value = Double.parseDouble(text);
                    number = (double) value;
                } else {
                    // Any element type other than String and the four number types is kept as its
                    // text without checks.
                    return text;
                }

                // NaN fails both range comparisons, so the explicit isNaN test is what rejects it;
                // with meta.min 0 and max 10, "12" gives null and "4" gives Integer 4.
                return number < meta.min() || number > meta.max() || Double.isNaN(number) ? null : value;
            } catch (NumberFormatException exception) {
                return null;
            }
        }

        /**
         * Rebuilds the whole value list from all fields in order, skipping fields that give null.
         */
        private void push() {
            List<Object> values = new ArrayList<>();
            for (KnightLibConfigScreen.StyledEditBox box : boxes) {
                Object value = parse(box.method_1882());
                if (value != null)
                    values.add(value);
            }

            // A list is kept at its minSize or above: fewer values leave it as it was.
            if (values.size() >= owner.minSize())
                owner.setValues(values);
        }

        /**
         * Gives focus to exactly one field and scrolls it into view; passing a box not in the list
         * just clears all focus.
         */
        private void focus(KnightLibConfigScreen.StyledEditBox box) {
            for (KnightLibConfigScreen.StyledEditBox other : boxes)
                other.method_25365(other == box);

            focusedBox = box;

            int index = boxes.indexOf(box);
            // Uses at least one row of height, so focusing before the first layout still gives
            // reveal a usable view.
            if (index >= 0)
                scroller.reveal(index * ROW, index * ROW + ROW, Math.max(ROW, listBottom - listTop));
        }

        /**
         * Removes the row from all three per-box structures, moves focus if needed, then
         * republishes the values.
         */
        private void removeAt(int index) {
            KnightLibConfigScreen.StyledEditBox removed = boxes.remove(index);
            addedAt.remove(index);
            removeHover.remove(removed);

            // Focus moves to the row above the removed one, or to the new first row when the first
            // was removed.
            if (removed == focusedBox) {
                focusedBox = null;
                if (!boxes.isEmpty())
                    focus(boxes.get(Math.max(0, index - 1)));
            }

            push();
        }

        /**
         * Adds and focuses an empty field unless at maxSize; the blank field contributes nothing
         * to the pushed values.
         */
        private void addAndFocus() {
            if (atLimit())
                return;

            focus(addBox("", net.minecraft.class_156.method_658()));
            push();
        }

        @Override
        int desiredWidth() {
            // A fixed request; open still widens it to the anchor width when that is larger.
            return 200;
        }

        /**
         * Two fields give 6 + 40 + 16 + 1 = 63 px; from eight fields on the request stays at 7
         * rows, 163 px.
         */
        @Override
        int desiredHeight() {
            // The `+1` is the gap between the list and the add row.
            return PAD * 2 + Math.min(boxes.size(), VISIBLE_ROWS) * ROW + ADD + 1;
        }

        @Override
        void renderContent(net.minecraft.class_332 graphics, int mx, int my, int top, int bottom) {
            long now = net.minecraft.class_156.method_658();

            listTop = top + PAD;
            // The list stops above the add row and the 1 px gap before it.
            listBottom = bottom - PAD - ADD - 1;
            int viewport = Math.max(0, listBottom - listTop);
            int content = boxes.size() * ROW;

            scroller.update(content, viewport);

            int rowLeft = x + PAD;
            int rowRight = x + width - PAD - (content > viewport ? Scroller.BAR_ZONE - 1 : 0);

            KnightLibConfigScreen.enableScissor(graphics, x + 1, listTop, x + width - 1, listBottom);

            // Remove buttons are active only while there are more fields than minSize.
            boolean removable = boxes.size() > owner.minSize();

            for (int i = 0; i < boxes.size(); i++) {
                KnightLibConfigScreen.StyledEditBox box = boxes.get(i);
                int rowY = listTop + i * ROW - (int) scroller.scroll;

                // Position and width are set before the visibility test, so fields scrolled out of
                // view still have current positions for click checks.
                box.method_46421(rowLeft);
                box.method_46419(rowY + 2);
                // The field ends REMOVE + 4 px before rowRight, leaving room for the remove
                // button.
                box.method_25358(rowRight - REMOVE - 4 - rowLeft);

                // Rows entirely above or below the list are not drawn.
                if (rowY + ROW < listTop || rowY > listBottom)
                    continue;

                // New rows slide in from 6 px to the left over 200 ms, timed from their own
                // addedAt.
                float appear = KnightLibConfigScreen.ease((now - addedAt.get(i)) / 200f);
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416((1f - appear) * -6f, 0, 0);

                box.method_25394(graphics, mx, my, 0f);

                // The remove button sits at the right end of the row, 3 px below its top.
                int removeX = rowRight - REMOVE;
                int removeY = rowY + 3;
                // The hover test also requires the cursor to be inside the list, so a button cut
                // off by the clip does not light up.
                boolean removeHovered = removable && mx >= removeX && mx < removeX + REMOVE
                        && my >= removeY && my < removeY + REMOVE && my >= listTop && my < listBottom;

                float hover = KnightLibConfigScreen.approach(removeHover.getOrDefault(box, 0f), removeHovered ? 1f : 0f, 18);
                removeHover.put(box, hover);

                KnightLibConfigScreen.frame(graphics, removeX, removeY, removeX + REMOVE, removeY + REMOVE,
                        KnightLibConfigScreen.opaque(KnightLibConfigScreen.mixRgb(0x222228, KnightLibConfigScreen.mixRgb(0x222228, 0xD65050, 0.35f), hover)),
                        KnightLibConfigScreen.opaque(KnightLibConfigScreen.mixRgb(0x2E2E35, 0xD65050, hover * 0.8f)), 1);

                KnightLibConfigScreen.ICON_CLEAR.draw(graphics,
                        removeX + (REMOVE - KnightLibConfigScreen.ICON_CLEAR.width) / 2,
                        removeY + (REMOVE - KnightLibConfigScreen.ICON_CLEAR.height) / 2,
                        KnightLibConfigScreen.opaque(removable ? KnightLibConfigScreen.mixRgb(0x8A8A92, 0xFFFFFF, hover) : 0x4A4A50));

                graphics.method_51448().method_22909();
            }

            // Drawn after the rows inside the clip, which the following call then ends.
            scroller.renderEdges(graphics, x + 1, rowRight, listTop, listBottom, content, mx, my);
            graphics.method_44380();

            // One pixel below the list, matching the gap included in desiredHeight.
            int addTop = listBottom + 1;
            boolean limited = atLimit();
            // The add row ignores hover when at the limit.
            boolean addHovered = !limited && mx >= rowLeft && mx < x + width - PAD && my >= addTop && my < addTop + ADD;

            addHoverAnim = KnightLibConfigScreen.approach(addHoverAnim, addHovered ? 1f : 0f, 18);
            if (addHoverAnim > 0.01f)
                KnightLibConfigScreen.rounded(graphics, rowLeft, addTop, x + width - PAD, addTop + ADD,
                        KnightLibConfigScreen.withAlpha(0xFFFFFF, (int) (12 * addHoverAnim)), 1);

            int addColor = limited ? 0x4A4A50 : KnightLibConfigScreen.mixRgb(0x8C8C93, 0xFFFFFF, addHoverAnim);
            String add = net.minecraft.class_1074.method_4662("knightlib.config.add");
            int textY = addTop + (ADD - font.field_2000) / 2 + 1;

            KnightLibConfigScreen.ICON_PLUS.draw(graphics, rowLeft + 5, addTop + (ADD - KnightLibConfigScreen.ICON_PLUS.height) / 2,
                    KnightLibConfigScreen.opaque(limited ? 0x4A4A50 : KnightLibConfigScreen.mixRgb(accent, 0xFFFFFF, addHoverAnim * 0.4f)));
            graphics.method_51433(font, add, rowLeft + 5 + KnightLibConfigScreen.ICON_PLUS.width + 5, textY, KnightLibConfigScreen.opaque(addColor), false);

            // With a maximum set, the count is shown at the right of the add row, brighter when at
            // the limit.
            if (owner.maxSize() > 0) {
                String count = boxes.size() + " / " + owner.maxSize();
                graphics.method_51433(font, count, x + width - PAD - 5 - font.method_1727(count), textY,
                        KnightLibConfigScreen.opaque(limited ? 0xA8A8AE : 0x6E6E75), false);
            }
        }

        @Override
        boolean mouseClicked(double mx, double my, int button) {
            // Clicks outside the panel are left to the caller; every click inside is consumed.
            if (!isInside(mx, my))
                return false;

            if (scroller.mouseClicked(mx, my))
                return true;

            if (my >= listTop && my < listBottom) {
                for (int i = 0; i < boxes.size(); i++) {
                    KnightLibConfigScreen.StyledEditBox box = boxes.get(i);
                    // Rebuilds the remove button's rectangle from the field's last position: field
                    // x + width + 4 equals rowRight - REMOVE, and field y - 2 + 3 equals rowY + 3.
                    int removeX = box.method_46426() + box.method_25368() + 4;
                    int removeY = box.method_46427() - 2 + 3;

                    if (mx >= removeX && mx < removeX + REMOVE && my >= removeY && my < removeY + REMOVE) {
                        // The click is consumed even when minSize forbids removing.
                        if (boxes.size() > owner.minSize()) {
                            removeAt(i);
                            KnightLibConfigScreen.playClickSound();
                        }
                        return true;
                    }

                    // A click on a field focuses it and then passes the click to it.
                    if (box.method_25405(mx, my)) {
                        focus(box);
                        box.method_25402(mx, my, button);
                        return true;
                    }
                }
            } else if (my >= listBottom + 1 && !atLimit()) {
                // Any click below the list, on the add row, adds an empty field when not at the
                // limit.
                KnightLibConfigScreen.playClickSound();
                addAndFocus();
            }

            return true;
        }

        @Override
        void mouseDragged(double mx, double my, int button, double dx, double dy) {
            // A scroll bar drag takes priority; otherwise the drag goes to the focused field.
            if (!scroller.mouseDragged(my) && focusedBox != null)
                focusedBox.method_25403(mx, my, button, dx, dy);
        }

        @Override
        void mouseReleased(double mx, double my, int button) {
            scroller.mouseReleased();
        }

        @Override
        void mouseScrolled(double mx, double my, double scrollY) {
            // One scroll step moves one row (20 px).
            scroller.scrollBy(-scrollY * ROW);
        }

        @Override
        void tick() {
            // Every field gets its per-tick update, focused or not.
            for (KnightLibConfigScreen.StyledEditBox box : boxes)
                box.method_1865();
        }

        @Override
        void keyPressed(int key, int scancode, int modifiers) {
            // With no field focused, only Enter acts, by adding a new field.
            if (focusedBox == null) {
                if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)
                    addAndFocus();
                return;
            }

            int index = boxes.indexOf(focusedBox);

            // Enter moves to the next field; on the last one it closes when that field is blank or
            // the limit is reached, and otherwise adds a new field.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                if (index < boxes.size() - 1)
                    focus(boxes.get(index + 1));
                else if (focusedBox.method_1882().isBlank() || atLimit())
                    close();
                else
                    addAndFocus();
                return;
            }

            // Backspace in an empty field deletes the row when above minSize; otherwise the key
            // reaches the field.
            if (key == GLFW.GLFW_KEY_BACKSPACE && focusedBox.method_1882().isEmpty() && boxes.size() > owner.minSize()) {
                removeAt(index);
                return;
            }

            // Up and Down move focus between fields; at either end they fall through to the field.
            if (key == GLFW.GLFW_KEY_UP && index > 0) {
                focus(boxes.get(index - 1));
                return;
            }

            if (key == GLFW.GLFW_KEY_DOWN && index < boxes.size() - 1) {
                focus(boxes.get(index + 1));
                return;
            }

            // All other keys go to the focused field.
            focusedBox.method_25404(key, scancode, modifiers);
        }

        @Override
        void charTyped(char c, int modifiers) {
            // Typed characters go only to the focused field.
            if (focusedBox != null)
                focusedBox.method_25400(c, modifiers);
        }
    }

    /**
     * Edits the numeric components of a record, one labelled field per
     * component, showing the allowed range when one is declared.
     */
    static final class RecordEditor extends ConfigPopup {
        private static final int ROW = 20;
        /**
         * Width in pixels of every component's input field.
         */
        private static final int FIELD = 56;
        /**
         * At most eight rows contribute to the requested height; more rows scroll.
         */
        private static final int VISIBLE_ROWS = 8;

        /**
         * The owner typed as a RecordButton, for access to its record components.
         */
        private final KnightLibConfigScreen.RecordButton recordButton;
        private final List<KnightLibConfigScreen.StyledEditBox> boxes = new ArrayList<>();
        /**
         * labels and ranges are parallel to owner.components and to boxes; an empty range string
         * means no range is shown.
         */
        private final String[] labels;
        private final String[] ranges;
        private final int labelWidth;
        private final int rangeWidth;
        private final Scroller scroller = new Scroller();

        private KnightLibConfigScreen.StyledEditBox focusedBox;
        private int listTop;
        private int listBottom;

        /**
         * Builds one label, range text and field per record component and measures the widest
         * label and range for the panel width.
         */
        RecordEditor(KnightLibConfigScreen.RecordButton owner) {
            super(owner);
            this.recordButton = owner;

            int count = owner.components.length;
            this.labels = new String[count];
            this.ranges = new String[count];

            int widestLabel = 0;
            int widestRange = 0;

            for (int i = 0; i < count; i++) {
                java.lang.reflect.RecordComponent component = owner.components[i];
                dev.pelrovo.knightlib.api.config.ConfigRange range = component.getAnnotation(dev.pelrovo.knightlib.api.config.ConfigRange.class);

                labels[i] = KnightLibConfigScreen.componentLabel(component.getName());
                // A range is shown only when the component has ConfigRange with both bounds
                // finite.
                ranges[i] = range != null && Double.isFinite(range.min()) && Double.isFinite(range.max())
                        ? KnightLibConfigScreen.displayLabel(range.min(), false) + " - " + KnightLibConfigScreen.displayLabel(range.max(), false)
                        : "";

                widestLabel = Math.max(widestLabel, font.method_1727(labels[i]));
                widestRange = Math.max(widestRange, font.method_1727(ranges[i]));

                final int index = i;
                KnightLibConfigScreen.StyledEditBox box = new KnightLibConfigScreen.StyledEditBox(font, 0, 0, FIELD, ROW - 4, net.minecraft.class_2561.method_43473(), accent, false);
                box.method_1880(24);
                // A component with no matching current value starts with an empty field.
                box.method_1852(i < owner.values().size() ? KnightLibConfigScreen.displayLabel(owner.values().get(i), false) : "");
                // Unlike ListEditor, blank text is rejected because a record component cannot be
                // left empty.
                box.setValidator(raw -> parse(index, raw) != null);
                // Each field updates only its own component.
                box.method_1863(changed -> push(index));
                boxes.add(box);
            }

            this.labelWidth = widestLabel;
            this.rangeWidth = widestRange;
        }

        /**
         * Parses text for the component's declared type, boxed or primitive; other types, NaN and
         * values outside a declared ConfigRange give null.
         */
        private Object parse(int index, String raw) {
            String text = raw.trim();
            if (text.isEmpty())
                return null;

            java.lang.reflect.RecordComponent component = recordButton.components[index];
            dev.pelrovo.knightlib.api.config.ConfigRange range = component.getAnnotation(dev.pelrovo.knightlib.api.config.ConfigRange.class);
            Class<?> type = component.getType();

            try {
                Object value;
                if (type == int.class || type == Integer.class)
                    value = Integer.parseInt(text);
                else if (type == long.class || type == Long.class)
                    value = Long.parseLong(text);
                else if (type == float.class || type == Float.class)
                    value = Float.parseFloat(text);
                else if (type == double.class || type == Double.class)
                    value = Double.parseDouble(text);
                else
                    return null;

                // Every accepted type is a Number, so one double comparison checks the range for
                // all of them.
                double number = ((Number) value).doubleValue();
                return Double.isNaN(number) || (range != null && (number < range.min() || number > range.max()))
                        ? null
                        : value;
            } catch (NumberFormatException exception) {
                return null;
            }
        }

        /**
         * Replaces just one component; invalid text or an index beyond the current values leaves
         * the record as it was.
         */
        private void push(int index) {
            Object value = parse(index, boxes.get(index).method_1882());

            List<Object> values = new ArrayList<>(recordButton.values());
            if (value == null || index >= values.size())
                return;

            values.set(index, value);
            recordButton.setValues(values);
        }

        /**
         * Gives focus to exactly one field and scrolls it into view; at least one row of height is
         * assumed before the first layout.
         */
        private void focus(KnightLibConfigScreen.StyledEditBox box) {
            for (KnightLibConfigScreen.StyledEditBox other : boxes)
                other.method_25365(other == box);

            focusedBox = box;

            int index = boxes.indexOf(box);
            if (index >= 0)
                scroller.reveal(index * ROW, index * ROW + ROW, Math.max(ROW, listBottom - listTop));
        }

        @Override
        int desiredWidth() {
            // With labels 40 px wide and ranges 30 px, the request is 6 + 5 + 40 + 12 + 36 + 56 +
            // 4 = 159, passed with the bounds 150 and 280.
            return net.minecraft.class_3532.method_15340(PAD * 2 + 5 + labelWidth + 12 + (rangeWidth > 0 ? rangeWidth + 6 : 0) + FIELD + 4, 150, 280);
        }

        @Override
        int desiredHeight() {
            // Three components give 6 + 60 = 66 px.
            return PAD * 2 + Math.min(boxes.size(), VISIBLE_ROWS) * ROW;
        }

        @Override
        void renderContent(net.minecraft.class_332 graphics, int mx, int my, int top, int bottom) {
            long now = net.minecraft.class_156.method_658();

            listTop = top + PAD;
            listBottom = bottom - PAD;
            int viewport = Math.max(0, listBottom - listTop);
            int content = boxes.size() * ROW;

            scroller.update(content, viewport);

            int rowLeft = x + PAD;
            int rowRight = x + width - PAD - (content > viewport ? Scroller.BAR_ZONE - 1 : 0);
            // Fields are right-aligned; labels and ranges fill the space to their left.
            int fieldX = rowRight - FIELD;

            KnightLibConfigScreen.enableScissor(graphics, x + 1, listTop, x + width - 1, listBottom);

            for (int i = 0; i < boxes.size(); i++) {
                KnightLibConfigScreen.StyledEditBox box = boxes.get(i);
                int rowY = listTop + i * ROW - (int) scroller.scroll;

                // Every box is positioned, off-screen ones too, so click tests follow the scroll.
                box.method_46421(fieldX);
                box.method_46419(rowY + 2);
                box.method_25358(FIELD);

                // Rows wholly outside the list are not drawn.
                if (rowY + ROW < listTop || rowY > listBottom)
                    continue;

                // Rows slide in 18 ms apart from openedAt, capped at eight rows, each over 200 ms.
                float appear = KnightLibConfigScreen.ease((now - openedAt - Math.min(i, 8) * 18L) / 200f);
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416((1f - appear) * -6f, 0, 0);

                int textY = rowY + (ROW - font.field_2000) / 2 + 1;
                int labelRight = fieldX - 6;

                // The range text is placed right of the label and turns red while the field's text
                // fails parse.
                if (!ranges[i].isEmpty()) {
                    boolean valid = parse(i, box.method_1882()) != null;
                    labelRight -= font.method_1727(ranges[i]);
                    graphics.method_51433(font, ranges[i], labelRight, textY,
                            KnightLibConfigScreen.opaque(valid ? 0x4A4A50 : 0xD65050), false);
                    labelRight -= 6;
                }

                // The label gets the width left between the row's 5 px inset and the range or
                // field; its color depends on box.method_25370().
                graphics.method_51433(font,
                        KnightLibConfigScreen.ellipsize(font, labels[i], labelRight - rowLeft - 5),
                        rowLeft + 5, textY,
                        KnightLibConfigScreen.opaque(box.method_25370() ? 0xECECEE : 0xA8A8AE), false);

                box.method_25394(graphics, mx, my, 0f);
                graphics.method_51448().method_22909();
            }

            scroller.renderEdges(graphics, x + 1, rowRight, listTop, listBottom, content, mx, my);
            graphics.method_44380();
        }

        @Override
        boolean mouseClicked(double mx, double my, int button) {
            if (!isInside(mx, my))
                return false;

            if (scroller.mouseClicked(mx, my))
                return true;

            if (my >= listTop && my < listBottom) {
                for (KnightLibConfigScreen.StyledEditBox box : boxes) {
                    if (box.method_25405(mx, my)) {
                        focus(box);
                        box.method_25402(mx, my, button);
                        return true;
                    }
                }

                // A click beside a field focuses that row's field: listTop 100, scroll 30 and y
                // 125 give (25 + 30) / 20 = 2.
                int index = (int) ((my - listTop + scroller.scroll) / ROW);
                if (index >= 0 && index < boxes.size())
                    focus(boxes.get(index));
            }

            return true;
        }

        @Override
        void mouseDragged(double mx, double my, int button, double dx, double dy) {
            // A scroll bar drag takes priority over the focused field.
            if (!scroller.mouseDragged(my) && focusedBox != null)
                focusedBox.method_25403(mx, my, button, dx, dy);
        }

        @Override
        void mouseReleased(double mx, double my, int button) {
            scroller.mouseReleased();
        }

        @Override
        void mouseScrolled(double mx, double my, double scrollY) {
            // One scroll step moves one row (20 px).
            scroller.scrollBy(-scrollY * ROW);
        }

        @Override
        void tick() {
            for (KnightLibConfigScreen.StyledEditBox box : boxes)
                box.method_1865();
        }

        @Override
        void keyPressed(int key, int scancode, int modifiers) {
            // With no focus, Tab, Down or Enter focus the first field; other keys are dropped.
            if (focusedBox == null) {
                if (!boxes.isEmpty() && (key == GLFW.GLFW_KEY_TAB || key == GLFW.GLFW_KEY_DOWN
                        || key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER))
                    focus(boxes.get(0));
                return;
            }

            int index = boxes.indexOf(focusedBox);

            // back is tested before next because Shift+Tab also matches the Tab test in next.
            boolean back = key == GLFW.GLFW_KEY_UP
                    || (key == GLFW.GLFW_KEY_TAB && (modifiers & GLFW.GLFW_MOD_SHIFT) != 0);
            boolean next = key == GLFW.GLFW_KEY_DOWN || key == GLFW.GLFW_KEY_TAB;

            // Enter moves to the next field and closes the popup on the last one.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                if (index < boxes.size() - 1)
                    focus(boxes.get(index + 1));
                else
                    close();
                return;
            }

            // Up or Shift+Tab on the first field does nothing and is not passed to the field.
            if (back) {
                if (index > 0)
                    focus(boxes.get(index - 1));
                return;
            }

            // Down or Tab on the last field does nothing and is not passed to the field.
            if (next) {
                if (index < boxes.size() - 1)
                    focus(boxes.get(index + 1));
                return;
            }

            // All other keys go to the focused field.
            focusedBox.method_25404(key, scancode, modifiers);
        }

        @Override
        void charTyped(char c, int modifiers) {
            if (focusedBox != null)
                focusedBox.method_25400(c, modifiers);
        }
    }
}
