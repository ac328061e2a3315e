/*
 * Builds a client settings screen for playtime tracking in a two-column layout: toggle and cycle
 * buttons, prefix text fields with Default buttons, and delete buttons that ask for confirmation
 * first. Every widget inside the scroll area is stored in scrollingWidgets with its
 * content-relative y. layoutScrollingWidgets turns that y into a screen position by subtracting
 * scrollOffset, and hides widgets outside the band between contentTop and contentBottom. Button
 * handlers and field responders write straight to PlayedConfig and refresh their own label;
 * onClose saves and returns to the parent screen. All visible strings come from the key table in
 * text.
 */
package de.alrevo.client.config;

import de.alrevo.client.PlaytimeStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.NonNull;

/**
 * Stores no setting values of its own. init reads every button label and field value back from
 * PlayedConfig, so rebuilding the widgets shows the stored settings.
 */
public class PlayedConfigScreen extends Screen {
	/**
	 * Lower and upper bounds that columnWidth clamps each of the two columns to.
	 */
	private static final int MAX_COLUMN_WIDTH = 300;
	private static final int MIN_COLUMN_WIDTH = 150;
	private static final int GAP = 6;
	private static final int BUTTON_HEIGHT = 20;
	/**
	 * One BUTTON_HEIGHT button plus 2 px of vertical spacing.
	 */
	private static final int ROW_HEIGHT = 22;
	private static final int HEADING_HEIGHT = 12;
	/**
	 * Space above each text field where its grey label is drawn, since the label sits at the
	 * field's contentY minus this height.
	 */
	private static final int TEXT_FIELD_LABEL_HEIGHT = 10;

	private final Screen parent;
	/**
	 * Holds only widgets that scroll; the footer Reset and Done buttons are left out so they stay
	 * fixed.
	 */
	private final List<ScrollingWidget> scrollingWidgets = new ArrayList<>();

	/**
	 * References are kept so the Default buttons can replace the visible text as well as the
	 * stored prefix.
	 */
	private EditBox listPrefixField;
	private EditBox mainMenuPrefixField;
	private EditBox pauseMenuPrefixField;
	/**
	 * Pixels the content is scrolled down. init does not reset it but clamps it, so a resize keeps
	 * the position where it still fits.
	 */
	private int scrollOffset;
	/**
	 * Height of the whole scroll area measured from content y 0, set near the end of init.
	 */
	private int contentHeight;

	public PlayedConfigScreen(Screen parent) {
		super(t("played.config.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// init runs again on resize and through rebuildWidgets, so both lists are emptied first;
		// otherwise old widgets would stay registered and keep being repositioned.
		clearWidgets();
		scrollingWidgets.clear();

		// Example with width 854: columnWidth is 300, totalWidth 606, left 427 - 303 = 124 and
		// right 124 + 300 + 6 = 430.
		int columnWidth = columnWidth();
		int totalWidth = columnWidth * 2 + GAP;
		int left = width / 2 - totalWidth / 2;
		int right = left + columnWidth + GAP;
		// y is content-relative; 0 is contentTop, and scrolling is applied later by
		// layoutScrollingWidgets.
		int y = 0;

		addHeading(y, t("played.config.heading.tracking"));
		y += HEADING_HEIGHT;
		// Each toggle flips the stored flag and then rebuilds its label from the flag read back,
		// so the text and its green or red colour match what was stored.
		addScrollingButton(left, y, columnWidth, trackingText("played.config.label.singleplayer", PlayedConfig.shouldTrackWorlds()),
				t("played.config.tooltip.track_worlds"),
				button -> {
					PlayedConfig.setTrackWorlds(!PlayedConfig.shouldTrackWorlds());
					button.setMessage(Objects.requireNonNull(trackingText("played.config.label.singleplayer", PlayedConfig.shouldTrackWorlds()), "message"));
				});
		addScrollingButton(right, y, columnWidth, trackingText("played.config.label.multiplayer", PlayedConfig.shouldTrackServers()),
				t("played.config.tooltip.track_servers"),
				button -> {
					PlayedConfig.setTrackServers(!PlayedConfig.shouldTrackServers());
					button.setMessage(Objects.requireNonNull(trackingText("played.config.label.multiplayer", PlayedConfig.shouldTrackServers()), "message"));
				});
		// Advances 26 px, which is 4 px more than ROW_HEIGHT, before the Display heading.
		y += 26;

		addHeading(y, t("played.config.heading.display"));
		y += HEADING_HEIGHT;
		addScrollingButton(left, y, columnWidth, visibilityText("played.config.label.singleplayer_list", PlayedConfig.shouldShowWorldPlaytime()),
				t("played.config.tooltip.show_world_playtime"),
				button -> {
					PlayedConfig.setShowWorldPlaytime(!PlayedConfig.shouldShowWorldPlaytime());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.singleplayer_list", PlayedConfig.shouldShowWorldPlaytime()), "message"));
				});
		addScrollingButton(right, y, columnWidth, visibilityText("played.config.label.multiplayer_list", PlayedConfig.shouldShowServerPlaytime()),
				t("played.config.tooltip.show_server_playtime"),
				button -> {
					PlayedConfig.setShowServerPlaytime(!PlayedConfig.shouldShowServerPlaytime());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.multiplayer_list", PlayedConfig.shouldShowServerPlaytime()), "message"));
				});
		y += ROW_HEIGHT;
		addScrollingButton(left, y, columnWidth, visibilityText("played.config.label.main_menu", PlayedConfig.shouldShowTotalPlaytime()),
				t("played.config.tooltip.show_total_playtime"),
				button -> {
					PlayedConfig.setShowTotalPlaytime(!PlayedConfig.shouldShowTotalPlaytime());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.main_menu", PlayedConfig.shouldShowTotalPlaytime()), "message"));
				});
		addScrollingButton(right, y, columnWidth, visibilityText("played.config.label.pause_menu", PlayedConfig.shouldShowIngamePlaytime()),
				t("played.config.tooltip.show_ingame_playtime"),
				button -> {
					PlayedConfig.setShowIngamePlaytime(!PlayedConfig.shouldShowIngamePlaytime());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.pause_menu", PlayedConfig.shouldShowIngamePlaytime()), "message"));
				});
		y += ROW_HEIGHT;
		addScrollingButton(left, y, columnWidth, visibilityText("played.config.label.singleplayer_reset_button", PlayedConfig.shouldShowEditWorldResetButton()),
				t("played.config.tooltip.show_edit_world_reset_button"),
				button -> {
					PlayedConfig.setShowEditWorldResetButton(!PlayedConfig.shouldShowEditWorldResetButton());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.singleplayer_reset_button", PlayedConfig.shouldShowEditWorldResetButton()), "message"));
				});
		addScrollingButton(right, y, columnWidth, visibilityText("played.config.label.multiplayer_reset_button", PlayedConfig.shouldShowEditServerResetButton()),
				t("played.config.tooltip.show_edit_server_reset_button"),
				button -> {
					PlayedConfig.setShowEditServerResetButton(!PlayedConfig.shouldShowEditServerResetButton());
					button.setMessage(Objects.requireNonNull(visibilityText("played.config.label.multiplayer_reset_button", PlayedConfig.shouldShowEditServerResetButton()), "message"));
				});
		// Adding an extra HEADING_HEIGHT leaves an empty gap of that size between the last row and
		// the next heading.
		y += ROW_HEIGHT + HEADING_HEIGHT;

		addHeading(y, t("played.config.heading.sorting"));
		y += HEADING_HEIGHT;
		addScrollingButton(left, y, columnWidth, sortingText("played.config.label.singleplayer_list", PlayedConfig.getSortWorldList()),
				t("played.config.tooltip.sort_world_list"),
				button -> {
					// next() steps to the following sort mode; sortingText colours the status
					// green for any mode except DISABLED.
					PlayedConfig.setSortWorldList(PlayedConfig.getSortWorldList().next());
					button.setMessage(Objects.requireNonNull(sortingText("played.config.label.singleplayer_list", PlayedConfig.getSortWorldList()), "message"));
				});
		addScrollingButton(right, y, columnWidth, sortingText("played.config.label.multiplayer_list", PlayedConfig.getSortServerList()),
				t("played.config.tooltip.sort_server_list"),
				button -> {
					PlayedConfig.setSortServerList(PlayedConfig.getSortServerList().next());
					button.setMessage(Objects.requireNonNull(sortingText("played.config.label.multiplayer_list", PlayedConfig.getSortServerList()), "message"));
				});
		y += ROW_HEIGHT;
		addScrollingButton(left, y, columnWidth, timeFormatText(PlayedConfig.getTimeFormat()),
				t("played.config.tooltip.time_format"),
				button -> {
					PlayedConfig.setTimeFormat(PlayedConfig.getTimeFormat().next());
					button.setMessage(Objects.requireNonNull(timeFormatText(PlayedConfig.getTimeFormat()), "message"));
				});

		y += ROW_HEIGHT + HEADING_HEIGHT;
		addHeading(y, t("played.config.heading.prefixes"));
		y += HEADING_HEIGHT;
		// With columnWidth 300: the Default button is (300 - 6) / 2 = 147 wide at x 124 + 606 -
		// 147 = 583. The field is 606 - 147 - 6 = 453 wide, so the button's right edge lines up
		// with the right column at 730.
		int templateButtonWidth = (columnWidth - GAP) / 2;
		int templateButtonX = left + totalWidth - templateButtonWidth;
		int templateFieldWidth = totalWidth - templateButtonWidth - GAP;
		// The field's responder writes each edit to PlayedConfig as it happens, so no extra commit
		// step exists for prefixes.
		listPrefixField = addTextField(left, y, templateFieldWidth, t("played.config.label.list"), t("played.config.placeholder.list_prefix"),
				PlayedConfig.getListPrefix(), PlayedConfig::setListPrefix);
		addScrollingButton(templateButtonX, y, templateButtonWidth, t("played.config.button.default"),
				t("played.config.tooltip.default_list_prefix"), button -> setListPrefix("\u23f1 {time}"));
		// The extra HEADING_HEIGHT leaves room for the next field's label, which is drawn
		// TEXT_FIELD_LABEL_HEIGHT above that field.
		y += ROW_HEIGHT + HEADING_HEIGHT;
		mainMenuPrefixField = addTextField(left, y, templateFieldWidth, t("played.config.label.main_menu"), t("played.config.placeholder.main_menu_prefix"),
				PlayedConfig.getMainMenuPrefix(), PlayedConfig::setMainMenuPrefix);
		addScrollingButton(templateButtonX, y, templateButtonWidth, t("played.config.button.default"),
				t("played.config.tooltip.default_main_menu_prefix"), button -> setMainMenuPrefix("Playtime: {time}"));
		y += ROW_HEIGHT + HEADING_HEIGHT;
		pauseMenuPrefixField = addTextField(left, y, templateFieldWidth, t("played.config.label.pause_menu"), t("played.config.placeholder.pause_menu_prefix"),
				PlayedConfig.getPauseMenuPrefix(), PlayedConfig::setPauseMenuPrefix);
		addScrollingButton(templateButtonX, y, templateButtonWidth, t("played.config.button.default"),
				t("played.config.tooltip.default_pause_menu_prefix"), button -> setPauseMenuPrefix("Playtime: {time}"));

		y += TEXT_FIELD_LABEL_HEIGHT + ROW_HEIGHT;
		addHeading(y, t("played.config.heading.data"));
		y += HEADING_HEIGHT;
		addDangerButton(left, y, columnWidth, t("played.config.button.delete_singleplayer_playtime"),
				t("played.config.tooltip.delete_singleplayer_playtime"), () -> {
					PlaytimeStorage.deleteWorldPlaytime();
					return true;
				});
		addDangerButton(right, y, columnWidth, t("played.config.button.delete_multiplayer_playtime"),
				t("played.config.tooltip.delete_multiplayer_playtime"), () -> {
					PlaytimeStorage.deleteServerPlaytime();
					return true;
				});
		y += ROW_HEIGHT;
		addDangerButton(left, y, columnWidth, t("played.config.button.delete_alltime_playtime"),
				t("played.config.tooltip.delete_alltime_playtime"), () -> {
					PlaytimeStorage.deleteAllTimePlaytime();
					return true;
				});

		// Traced through the steps above, the last danger row sits at y 342, so contentHeight
		// comes to 362.
		contentHeight = y + BUTTON_HEIGHT;
		// Clamping happens only here, after contentHeight is known; a taller window lowers
		// maxScrollOffset and pulls the kept offset back into range.
		scrollOffset = Math.clamp(scrollOffset, 0, maxScrollOffset());

		// The footer row sits below the lower divider line, which extractRenderState draws at
		// height - 38.
		int bottomY = height - 28;
		// Footer buttons are at most 200 px wide each and centred as a pair, independent of the
		// column positions.
		int footerButtonWidth = Math.min(200, columnWidth());
		int footerTotalWidth = footerButtonWidth * 2 + GAP;
		int footerLeft = width / 2 - footerTotalWidth / 2;

		Button resetButton = Button.builder(t("played.config.button.reset"), button -> confirmReset())
				.bounds(footerLeft, bottomY, footerButtonWidth, BUTTON_HEIGHT).build();
		resetButton.setTooltip(Tooltip.create(t("played.config.tooltip.reset")));
		addRenderableWidget(resetButton);

		Button doneButton = Button.builder(t("played.config.button.done"), button -> onClose())
				.bounds(footerLeft + footerButtonWidth + GAP, bottomY, footerButtonWidth, BUTTON_HEIGHT).build();
		doneButton.setTooltip(Tooltip.create(t("played.config.tooltip.done")));
		addRenderableWidget(doneButton);
		// Widgets were created at contentTop + contentY with no scroll applied; this pass applies
		// the kept scrollOffset and sets visibility before the first frame.
		layoutScrollingWidgets();
	}

	@Override
	public void extractRenderState(@NonNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// Drawing order: background, then the two 2 px divider lines, then the widgets, then the
		// scrollbar and title on top. contentTop (36) and contentBottom (height - 44) lie between
		// the lines.
		GuiGraphicsExtractor graphics = Objects.requireNonNull(context, "context");
		extractMenuBackground(graphics);
		graphics.fill(0, 28, width, 30, 0xFF555555);
		graphics.fill(0, height - 38, width, height - 36, 0xFF555555);
		super.extractRenderState(graphics, mouseX, mouseY, delta);
		drawScrollBar(graphics);
		context.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Scrolling over the title or footer area is passed to the default handling instead of
		// moving the content.
		if (mouseY < contentTop() || mouseY > contentBottom()) {
			return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
		}

		int previousOffset = scrollOffset;
		// Each wheel unit moves 18 px; one notch up (verticalAmount 1) lowers the offset by 18,
		// clamped to 0..maxScrollOffset. The event counts as handled only when the offset actually
		// changed.
		scrollOffset = Math.clamp(scrollOffset - (int) (verticalAmount * 18), 0, maxScrollOffset());
		if (previousOffset != scrollOffset) {
			layoutScrollingWidgets();
			return true;
		}
		return false;
	}

	@Override
	public void onClose() {
		// Done routes through here, so settings are saved whichever way the screen is left through
		// onClose.
		PlayedConfig.save();
		if (minecraft != null) {
			minecraft.gui.setScreen(parent);
		}
	}

	/**
	 * x is absolute and contentY is content-relative; the initial y ignores scrolling until
	 * layoutScrollingWidgets runs.
	 */
	private void addScrollingButton(int x, int contentY, int width, Component message, Component tooltip, Button.OnPress pressAction) {
		Button button = Button.builder(Objects.requireNonNull(message, "message"), Objects.requireNonNull(pressAction, "pressAction"))
				.bounds(x, contentTop() + contentY, width, BUTTON_HEIGHT).build();
		button.setTooltip(Tooltip.create(Objects.requireNonNull(tooltip, "tooltip")));
		addRenderableWidget(button);
		scrollingWidgets.add(new ScrollingWidget(button, contentY));
	}

	private EditBox addTextField(int x, int contentY, int width, Component label, Component placeholder, String value,
			Consumer<String> changedListener) {
		// The label is tracked as its own scrolling widget, so its visibility is computed
		// separately and it can show while its field is clipped, or the other way round.
		TextLabelWidget fieldLabel = new TextLabelWidget(x, contentTop() + contentY - TEXT_FIELD_LABEL_HEIGHT, width, TEXT_FIELD_LABEL_HEIGHT,
				Objects.requireNonNull(label, "label"), 0xFFA0A0A0, false);
		addRenderableWidget(fieldLabel);
		scrollingWidgets.add(new ScrollingWidget(fieldLabel, contentY - TEXT_FIELD_LABEL_HEIGHT));

		Component safePlaceholder = Objects.requireNonNull(placeholder, "placeholder");
		EditBox field = new EditBox(font, x, contentTop() + contentY, width, BUTTON_HEIGHT, safePlaceholder);
		field.setHint(safePlaceholder);
		// The 64-character limit is set before the stored value is loaded into the field.
		field.setMaxLength(64);
		field.setValue(Objects.requireNonNull(value, "value"));
		// The responder is attached only after setValue, so loading the stored prefix cannot write
		// it back to PlayedConfig.
		field.setResponder(Objects.requireNonNull(changedListener, "changedListener"));
		addRenderableWidget(field);
		scrollingWidgets.add(new ScrollingWidget(field, contentY));
		return field;
	}

	private void addHeading(int contentY, Component message) {
		// Headings are centred on the screen in a fixed 200 px box, independent of the column
		// width.
		HeadingWidget heading = new HeadingWidget(width / 2 - 100, contentTop() + contentY, 200, HEADING_HEIGHT,
				Objects.requireNonNull(message, "message"));
		addRenderableWidget(heading);
		scrollingWidgets.add(new ScrollingWidget(heading, contentY));
	}

	private void addDangerButton(int x, int contentY, int width, Component message, Component tooltip, BooleanSupplier action) {
		Component buttonMessage = Objects.requireNonNull(message, "message");
		// Only a red copy is used for the button text; the uncoloured original becomes the title
		// of the confirmation screen.
		Button button = Button.builder(buttonMessage.copy().withStyle(ChatFormatting.RED), clicked -> confirmDelete(buttonMessage, action))
				.bounds(x, contentTop() + contentY, width, BUTTON_HEIGHT).build();
		button.setTooltip(Tooltip.create(Objects.requireNonNull(tooltip, "tooltip")));
		addRenderableWidget(button);
		scrollingWidgets.add(new ScrollingWidget(button, contentY));
	}

	/**
	 * On confirm the action runs, and either choice returns to this same screen instance, which
	 * keeps its scrollOffset.
	 */
	private void confirmDelete(Component title, BooleanSupplier action) {
		Minecraft minecraft = Objects.requireNonNull(this.minecraft, "minecraft");
		minecraft.gui.setScreen(new ConfirmScreen(confirmed -> {
			if (confirmed) {
				action.getAsBoolean();
			}
			minecraft.gui.setScreen(this);
		}, Objects.requireNonNull(title, "title"), t("played.config.confirm.irreversible"),
				t("played.config.button.delete"), t("played.config.button.cancel")));
	}

	/**
	 * Confirmation is required because a reset overwrites every setting at once.
	 */
	private void confirmReset() {
		Minecraft minecraft = Objects.requireNonNull(this.minecraft, "minecraft");
		minecraft.gui.setScreen(new ConfirmScreen(confirmed -> {
			if (confirmed) {
				PlayedConfig.reset();
				// Zeroing the offset before rebuildWidgets makes init's clamp keep 0, so the
				// rebuilt screen starts at the top and shows every refreshed label and field.
				scrollOffset = 0;
				rebuildWidgets();
			}
			minecraft.gui.setScreen(this);
		}, t("played.config.confirm.reset.title"), t("played.config.confirm.reset.message"),
				t("played.config.button.reset"), t("played.config.button.cancel")));
	}

	/**
	 * Example with height 360: top 36, bottom 316, scrollOffset 41. The row at contentY 342 lands
	 * at y 337, fails y < 316 and is hidden. A widget only partly inside the band stays visible.
	 */
	private void layoutScrollingWidgets() {
		int top = contentTop();
		int bottom = contentBottom();
		for (ScrollingWidget scrollingWidget : scrollingWidgets) {
			AbstractWidget widget = scrollingWidget.widget();
			int y = top + scrollingWidget.contentY() - scrollOffset;
			widget.setY(y);
			widget.visible = y + widget.getHeight() > top && y < bottom;
		}
	}

	/**
	 * Example with height 360: track 280, contentHeight 362, maxScroll 82. The thumb is max(32,
	 * 78400 / 362) = 216, and at offset 41 its y is 36 + 64 * 41 / 82 = 68.
	 */
	private void drawScrollBar(GuiGraphicsExtractor context) {
		int maxScroll = maxScrollOffset();
		// No bar is drawn when the content fits. This also keeps maxScroll out of the thumbY
		// division when it would be 0.
		if (maxScroll <= 0) {
			return;
		}

		int top = contentTop();
		int bottom = contentBottom();
		// Places the track about 8 px right of the right column's edge, since that edge is at
		// width / 2 + columnWidth + GAP / 2.
		int trackX = width / 2 + columnWidth() + GAP / 2 + 8;
		int trackHeight = bottom - top;
		int thumbHeight = Math.max(32, trackHeight * trackHeight / contentHeight);
		int thumbY = top + (trackHeight - thumbHeight) * scrollOffset / maxScroll;
		context.fill(trackX, top, trackX + 6, bottom, 0x66000000);
		context.fill(trackX, thumbY, trackX + 6, thumbY + thumbHeight, 0xFFAAAAAA);
	}

	/**
	 * Updates both the stored prefix and the visible field. The fields are assigned in init before
	 * their Default buttons exist, so they are set whenever a button can call these methods.
	 */
	private void setListPrefix(String prefix) {
		PlayedConfig.setListPrefix(prefix);
		listPrefixField.setValue(Objects.requireNonNull(prefix, "prefix"));
	}

	private void setMainMenuPrefix(String prefix) {
		PlayedConfig.setMainMenuPrefix(prefix);
		mainMenuPrefixField.setValue(Objects.requireNonNull(prefix, "prefix"));
	}

	private void setPauseMenuPrefix(String prefix) {
		PlayedConfig.setPauseMenuPrefix(prefix);
		pauseMenuPrefixField.setValue(Objects.requireNonNull(prefix, "prefix"));
	}

	/**
	 * Fixed 6 px below the upper divider line drawn at y 28 to 30.
	 */
	private int contentTop() {
		return 36;
	}

	private int contentBottom() {
		// Leaves 44 px at the bottom for the lower divider and the footer buttons.
		return height - 44;
	}

	/**
	 * Keeps 72 px of margin plus the gap. Width 854 gives (854 - 78) / 2 = 388, clamped to 300.
	 * Width 300 gives 111, raised to 150, so the two columns can then be wider than the screen.
	 */
	private int columnWidth() {
		return Math.clamp((width - 72 - GAP) / 2, MIN_COLUMN_WIDTH, MAX_COLUMN_WIDTH);
	}

	private int maxScrollOffset() {
		// Content minus the visible band height, never negative. 362 - 280 gives the 82 from the
		// scrollbar example.
		return Math.max(0, contentHeight - (contentBottom() - contentTop()));
	}

	private static @NonNull Component trackingText(@NonNull String labelKey, boolean enabled) {
		return statusText(labelKey, enabled ? "Enabled" : "Disabled", enabled);
	}

	private static @NonNull Component visibilityText(@NonNull String labelKey, boolean enabled) {
		return statusText(labelKey, enabled ? "Shown" : "Hidden", enabled);
	}

	private static @NonNull Component sortingText(@NonNull String labelKey, PlayedConfig.SortMode sortMode) {
		// A null mode is shown as DISABLED, in red.
		PlayedConfig.SortMode safeSortMode = sortMode == null ? PlayedConfig.SortMode.DISABLED : sortMode;
		return statusText(labelKey, safeSortMode.label(), safeSortMode != PlayedConfig.SortMode.DISABLED);
	}

	private static @NonNull Component timeFormatText(PlayedConfig.TimeFormatMode timeFormat) {
		// A null format is shown as VERBOSE. Any format counts as positive, so this status is
		// always green.
		PlayedConfig.TimeFormatMode safeTimeFormat = timeFormat == null ? PlayedConfig.TimeFormatMode.VERBOSE : timeFormat;
		return statusText("played.config.label.time_format", safeTimeFormat.label(), true);
	}

	/**
	 * Builds "Label: Status" from two literal parts, colouring only the status part green or red.
	 */
	private static @NonNull Component statusText(@NonNull String labelKey, @NonNull String status, boolean positive) {
		String safeLabel = text(Objects.requireNonNull(labelKey, "labelKey"));
		String safeStatus = Objects.requireNonNull(status, "status");
		return Component.literal(safeLabel + ": ").append(Component.literal(safeStatus)
				.withStyle(positive ? ChatFormatting.GREEN : ChatFormatting.RED));
	}

	private static @NonNull MutableComponent t(@NonNull String key) {
		return Component.literal(text(Objects.requireNonNull(key, "key")));
	}

	/**
	 * Unknown keys fall through to the default branch and come back unchanged, so a mistyped key
	 * shows the raw key text instead of throwing.
	 */
	private static @NonNull String text(@NonNull String key) {
		return switch (key) {
			case "played.config.title" -> "Played Config";
			case "played.config.heading.tracking" -> "Tracking";
			case "played.config.heading.display" -> "Display";
			case "played.config.heading.sorting" -> "Sorting";
			case "played.config.heading.prefixes" -> "Prefixes";
			case "played.config.heading.data" -> "Data";
			case "played.config.label.singleplayer" -> "Singleplayer";
			case "played.config.label.multiplayer" -> "Multiplayer";
			case "played.config.label.singleplayer_list" -> "Singleplayer List";
			case "played.config.label.multiplayer_list" -> "Multiplayer List";
			case "played.config.label.main_menu" -> "Main menu";
			case "played.config.label.pause_menu" -> "Pause menu";
			case "played.config.label.singleplayer_reset_button" -> "Singleplayer Reset Button";
			case "played.config.label.multiplayer_reset_button" -> "Multiplayer Reset Button";
			case "played.config.label.time_format" -> "Time Format";
			case "played.config.label.list" -> "List";
			case "played.config.placeholder.list_prefix" -> "List prefix";
			case "played.config.placeholder.main_menu_prefix" -> "Main menu prefix";
			case "played.config.placeholder.pause_menu_prefix" -> "Pause menu prefix";
			case "played.config.tooltip.track_worlds" -> "Track playtime while playing singleplayer worlds.";
			case "played.config.tooltip.track_servers" -> "Track playtime while playing multiplayer servers.";
			case "played.config.tooltip.show_world_playtime" -> "Show saved playtime next to worlds in the singleplayer selector.";
			case "played.config.tooltip.show_server_playtime" -> "Show saved playtime next to servers in the multiplayer selector.";
			case "played.config.tooltip.show_total_playtime" -> "Show total tracked playtime on the title screen.";
			case "played.config.tooltip.show_ingame_playtime" -> "Show current playtime in the pause menu.";
			case "played.config.tooltip.show_edit_world_reset_button" -> "Show the reset playtime button in the Edit World screen.";
			case "played.config.tooltip.show_edit_server_reset_button" -> "Show the reset playtime button in the Edit Server screen.";
			case "played.config.tooltip.sort_world_list" -> "Sort singleplayer worlds by tracked playtime. Descending puts the most played worlds first.";
			case "played.config.tooltip.sort_server_list" -> "Sort multiplayer servers by tracked playtime. Descending puts the most played servers first.";
			case "played.config.tooltip.time_format" -> "Choose how playtime values are displayed.";
			case "played.config.tooltip.default_list_prefix" -> "Restore the default list playtime prefix.";
			case "played.config.tooltip.default_main_menu_prefix" -> "Restore the default main menu playtime prefix.";
			case "played.config.tooltip.default_pause_menu_prefix" -> "Restore the default pause menu prefix.";
			case "played.config.tooltip.delete_singleplayer_playtime" -> "Delete all saved singleplayer world playtime data.";
			case "played.config.tooltip.delete_multiplayer_playtime" -> "Delete all saved multiplayer server playtime data.";
			case "played.config.tooltip.delete_alltime_playtime" -> "Delete the saved total all-time playtime value.";
			case "played.config.tooltip.reset" -> "Restore every Played setting to its default value.";
			case "played.config.tooltip.done" -> "Save settings and return to the previous screen.";
			case "played.config.button.default" -> "Default";
			case "played.config.button.delete_singleplayer_playtime" -> "Delete Singleplayer Playtime";
			case "played.config.button.delete_multiplayer_playtime" -> "Delete Multiplayer Playtime";
			case "played.config.button.delete_alltime_playtime" -> "Delete Alltime Playtime";
			case "played.config.button.reset" -> "Reset";
			case "played.config.button.done" -> "Done";
			case "played.config.button.delete" -> "Delete";
			case "played.config.button.cancel" -> "Cancel";
			case "played.config.confirm.irreversible" -> "This cannot be undone.";
			case "played.config.confirm.reset.title" -> "Reset Played Config";
			case "played.config.confirm.reset.message" -> "Restore all settings to their defaults?";
			default -> key;
		};
	}

	/**
	 * Pairs a widget with its content-relative y; layoutScrollingWidgets uses it to recompute the
	 * screen y on each scroll.
	 */
	private record ScrollingWidget(AbstractWidget widget, int contentY) {}

	/**
	 * Non-interactive section title. It is marked inactive, draws its text 1 px below its top edge
	 * in grey, and adds nothing to narration.
	 */
	private final class HeadingWidget extends AbstractWidget {
		private HeadingWidget(int x, int y, int width, int height, Component message) {
			super(x, y, width, height, message);
			active = false;
		}

		@Override
		protected void extractWidgetRenderState(@NonNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
			context.centeredText(font, getMessage(), getX() + getWidth() / 2, getY() + 1, 0xFFA0A0A0);
		}

		@Override
		protected void updateWidgetNarration(@NonNull NarrationElementOutput narrationElementOutput) {
		}
	}

	/**
	 * Non-interactive text line with its own colour and alignment. The field labels in this screen
	 * all use the left-aligned branch.
	 */
	private final class TextLabelWidget extends AbstractWidget {
		private final int color;
		private final boolean centered;

		private TextLabelWidget(int x, int y, int width, int height, Component message, int color, boolean centered) {
			super(x, y, width, height, message);
			this.color = color;
			this.centered = centered;
			active = false;
		}

		@Override
		protected void extractWidgetRenderState(@NonNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
			if (centered) {
				context.centeredText(font, getMessage(), getX() + getWidth() / 2, getY(), color);
				return;
			}

			context.text(font, getMessage(), getX(), getY(), color);
		}

		@Override
		protected void updateWidgetNarration(@NonNull NarrationElementOutput narrationElementOutput) {
		}
	}
}
