/*
 * Builds a dashboard menu element: a button, toolbar button or hyperlink, chosen by the configured
 * look and feel, which on each click builds a new popup from the element's configured children and
 * shows it below itself. Each child is turned into Swing components by the first factory in a
 * fixed list whose configuration type matches, and children with no matching factory are skipped
 * together with their own children. Nested children go recursively into the last component a
 * factory returned, which is how submenus fill. Text, visibility, enabled and selected state are
 * read from the data provider while the popup is built, and field items write back through
 * SetValueAction.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.widgets.LNAction;
import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.LNHyperlink;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.layout.PopupVerticalFlowLayout;
import com.calnolio.lisa.widgets.menu.LNCheckBoxMenuItem;
import com.calnolio.lisa.widgets.menu.LNMenu;
import com.calnolio.lisa.widgets.menu.LNMenuItem;
import com.calnolio.lisa.widgets.menu.LNRadioButtonMenuItem;
import com.calnolio.lisa.widgets.tabbedpane.PopupManager;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ln.base_data.Data;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;
import ln.base_data.other.Bool;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;
import ln.base_data.text.TextBlock;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.builder.field_and_table.TableBuilder;
import calnolio.api.dashboard.configuration.ActionConfiguration;
import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.LineConfiguration;
import calnolio.api.dashboard.configuration.MenuConfiguration;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.FICategoryHelper;
import calnolio.api.dashboard.fidataaccess.IdentifierFieldDataType;

public class MenuBuilder extends AbstractSwingDashboardBuilder<MenuConfiguration> {
	
	/**
	 * Searched in order by findFactoryFor and the first match wins; each entry tests instanceof on
	 * its own configuration class, so a new element type needs a factory here or it is silently
	 * left out of every menu.
	 */
	private static final List<MenuItemFactory<?>> factories = Arrays.asList(
			new ActionMenuItemFactory(),
			new TextMenuItemFactory(),
			new LineMenuItemFactory(),
			new SubMenuItemFactory(),
			new FieldMenuItemFactory()
		);

	/**
	 * Overridden rather than relying on the default wrapping, because the popup action must hold
	 * the finished SwingDashboardComponent: factories pass it on as the parent for usability
	 * checks and submenu layout.
	 */
	@Override
	protected SwingDashboardComponent createDashboardComponent(
			final DashboardContext context,
			final DashboardElement<MenuConfiguration> dashboardElement,
			final MenuConfiguration dashboardElementConfig) {
		
		JComponent component = doCreateComponent(context, dashboardElement, dashboardElementConfig);
		
		// the SwingDashboardComponent is created first, because the menu items need a reference to it
		SwingDashboardComponent dashboardComponent = new SwingDashboardComponent(
				dashboardElement,
				component,
				getLayoutConstraints(dashboardElementConfig),
				isShowCaptionLabel(dashboardElement, context)
				);
		
		// Attaching after the wrapper exists is what lets the action hand the wrapper to the
		// factories; nothing is built here, since the popup contents are created on every click.
		attachAction(component, new PopupMenuAction(context, dashboardElement, dashboardComponent));
		
		return dashboardComponent;
	}
	
	@Override
	protected JComponent doCreateComponent(
			DashboardContext context, 
			DashboardElement dashboardElement,
			MenuConfiguration dashboardElementConfig) {
		
		// Only the caption and tooltip are set up here; the menu entries themselves are never
		// created at this point.
		final LocalizedTextAndToolTipJComponent ltatt = createComponentForLookAndFeel(dashboardElementConfig);
		// The listeners push new text and tooltip values onto the component as they change; the
		// old value is ignored.
		DashboardUtil.initTextTypeListener(context, dashboardElementConfig.getTextConfiguration(), dashboardElement, 
				(oldData, newData) -> ltatt.setText(newData));
		DashboardUtil.initTextTypeListener(context, dashboardElementConfig.getToolTipConfiguration(), dashboardElement, 
				(oldData, newData) -> ltatt.setToolTipText(newData));
		return ltatt.asJComponent();
	}

	private LocalizedTextAndToolTipJComponent createComponentForLookAndFeel(final MenuConfiguration dashboardElementConfig) {
		// The MENU variant starts with NIL text, symbol and tooltip, since its text arrives
		// through the listeners in doCreateComponent. Any look-and-feel type not handled here
		// throws IllegalStateException, so a new type must be added to this switch.
		switch (dashboardElementConfig.getSelectedLookAndFeelType()) {
		case MENU: return LNButton.createToolbarButton(Text.NIL, Symbol.NIL, Text.NIL);
		case BUTTON: return new LNButton();
		case LINK: return new LNHyperlink();
		default: throw new IllegalStateException("Unknown LookAndFeelType: " + dashboardElementConfig.getSelectedLookAndFeelType());
		}
	}
	
	/**
	 * Only LNHyperlink and LNButton instances get the listener; a component of any other type
	 * would show nothing when clicked.
	 */
	private void attachAction(JComponent component, Action action) {
		if (component instanceof LNHyperlink) {
			((LNHyperlink)component).addActionListener(action);
		} else if (component instanceof LNButton) {
			((LNButton)component).addActionListener(action);
		}
	}
	
	/**
	 * Keeps the context, the menu element and its wrapper so that each click can rebuild the whole
	 * popup from current data.
	 */
	private static class PopupMenuAction extends AbstractAction {
		
		private final DashboardContext context;
		private final DashboardElement dashboardElement;
		private final SwingDashboardComponent dashboardComponent;

		private PopupMenuAction(
				final DashboardContext context,
				DashboardElement dashboardElement,
				SwingDashboardComponent dashboardComponent) {
			this.context = context;
			this.dashboardElement = dashboardElement;
			this.dashboardComponent = dashboardComponent;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The cast relies on the action being registered only on Swing components, which
			// attachAction ensures.
			JComponent component = (JComponent) e.getSource();
			JPopupMenu popupMenu = new JPopupMenu();
			// The layout is given the clicked component as its reference, while submenu popups are
			// given the dashboard wrapper instead.
			popupMenu.setLayout(new PopupVerticalFlowLayout(component));
			addMenuItems(popupMenu, dashboardElement);
			// Shown at x 0 and y equal to the component's height, so the popup opens just below
			// its left edge.
			PopupManager.showPopup(popupMenu, component, 0, component.getHeight(), false);
		}
		
		/**
		 * Depth-first: each child's components are added to parent, then the child's own children
		 * are added into the last of those components, so the menu tree follows the element tree.
		 */
		private void addMenuItems(final JComponent parent, final DashboardElement dashboardElement) {
			// The children are listed against the target panel's panel configuration from the
			// context.
			Iterator<DashboardElement> dashboardChildrenIterator = dashboardElement.getDashboardChildrenIterator(
					context.getDashboardTargetPanel().getDashboardPanelConfig());

			while (dashboardChildrenIterator.hasNext()) {
				final DashboardElement child = dashboardChildrenIterator.next();
				
				final MenuItemFactory factory = findFactoryFor(child);
				if (factory != null) {
					final List<? extends JComponent> menuItems = factory.createMenuItems(context, child, dashboardComponent);
					menuItems.forEach(parent::add);
					// the child's own children are added recursively to the last created menu item
					if (!menuItems.isEmpty()) {
						// Takes the last element. A script-table field with three rows yields
						// three radio items, so that field's children would land in the third
						// item; an empty list, such as a field with no table definition, drops the
						// child's children.
						JComponent subMenu = menuItems.listIterator(menuItems.size()).previous();
						addMenuItems(subMenu, child);
					}
				}
			}
		}
		
		/**
		 * Returns null when no factory matches, and addMenuItems then skips this child and its
		 * whole subtree.
		 */
		private MenuItemFactory<?> findFactoryFor(DashboardElement child) {
			DashboardElementConfiguration config = child.getLayoutConfiguration();
			
			for (MenuItemFactory<?> menuItemFactory : factories) {
				if (menuItemFactory.isApplicableFor(config)) {
					return menuItemFactory;
				}
			}
			return null;
		}
	}

	/**
	 * Sets the given value for the key at the data provider when performed.
	 */
	private static class SetValueAction extends LNAction {
		private final DataProvider dataProvider;
		private final DashboardDataKey key;
		private final Data value;

		private SetValueAction(DataProvider dataProvider,
									DashboardDataKey key,
									Data value){
			this.dataProvider = dataProvider;
			this.key = key;
			this.value = value;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The key and the value were fixed when the popup was built, so the click writes
			// exactly what the item showed at that time.
			dataProvider.setValue(key, value);
		}
	}
	
	/**
	 * T is the configuration type of the child element that the factory handles; isApplicableFor
	 * takes the untyped configuration so the lookup can run before the type is known.
	 */
	private static interface MenuItemFactory<T extends DashboardElementConfiguration> {
		public List<? extends JComponent> createMenuItems(DashboardContext context, DashboardElement<T> child, SwingDashboardComponent parentDashboardComponent);
		public boolean isApplicableFor(DashboardElementConfiguration config);
	}

	private static abstract class AbstractMenuItemFactory<T extends DashboardElementConfiguration> implements MenuItemFactory<T> {
		
		/**
		 * Final, so every factory checks validity the same way: an invalid child is replaced by a
		 * single component from createInvalidConfigurationLabel, and doCreateMenuItems only ever
		 * receives valid children.
		 */
		@Override
		public final List<? extends JComponent> createMenuItems(DashboardContext context, DashboardElement<T> child, SwingDashboardComponent parentDashboardComponent) {
			if (child.isValid()) {
				return doCreateMenuItems(context, child, parentDashboardComponent);
			} else {
				return Collections.<JComponent>singletonList(createInvalidConfigurationLabel(child));
			}
		}
		
		abstract protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<T> child, SwingDashboardComponent parentDashboardComponent);
	}
	
	private static class ActionMenuItemFactory extends AbstractMenuItemFactory<ActionConfiguration> {

		@Override
		protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<ActionConfiguration> child, SwingDashboardComponent parentDashboardComponent) {
			final LNMenuItem menuItem = new LNMenuItem(UIScalingManagerService.getDefaultUIScaleContext());
			// The action is set before the text, because setting an action copies its name onto
			// the item; the later setText makes the configured text win.
			menuItem.setAction(child.getLayoutConfiguration().getAction(context, parentDashboardComponent));
			menuItem.setText(DashboardUtil.getText(context, child.getLayoutConfiguration().getTextConfiguration(), context.getDataProvider(), child));
			menuItem.setVisible(DashboardUtil.isVisible(context.getDataProvider(), child.getLayoutConfiguration().getVisibility()));
			// Disabled items stay visible but cannot be chosen; visibility and usability are
			// evaluated separately against the data provider.
			menuItem.setEnabled(DashboardUtil.isUsable(parentDashboardComponent, context.getDataProvider(), child.getLayoutConfiguration().getUsability(), true));
			return Collections.singletonList(menuItem);
		}

		@Override
		public boolean isApplicableFor(DashboardElementConfiguration config) {
			return config instanceof ActionConfiguration;
		}
	}

	private static class TextMenuItemFactory extends AbstractMenuItemFactory<TextConfiguration> {
		@Override
		protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<TextConfiguration> child, SwingDashboardComponent parentDashboardComponent) {
			LNLabel menuLabel = LNLabel.createMenuLabel(DashboardUtil.getText(context, 
					child.getLayoutConfiguration().getTextConfiguration(), context.getDataProvider(), child), false);
			// Opaque must be true or the white background set below would not be painted.
			menuLabel.setOpaque(true);
			// Three pixels of padding on every side, with the text centred, give the label a
			// heading look inside the popup.
			menuLabel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
			menuLabel.setHorizontalAlignment(SwingConstants.CENTER);
			
			menuLabel.setBackground(Color.white);
			menuLabel.setForeground(Color.darkGray);
			
			menuLabel.setVisible(DashboardUtil.isVisible(context.getDataProvider(), child.getLayoutConfiguration().getVisibility()));
			return Collections.singletonList(menuLabel);
		}
		@Override
		public boolean isApplicableFor(DashboardElementConfiguration config) {
			return config instanceof TextConfiguration;
		}
	}
	
	private static class LineMenuItemFactory extends AbstractMenuItemFactory<LineConfiguration> {
		@Override
		protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<LineConfiguration> child, SwingDashboardComponent parentDashboardComponent) {
			// A plain separator carries no data, so only its visibility is configured.
			final JPopupMenu.Separator pms = new JPopupMenu.Separator();
			pms.setVisible(DashboardUtil.isVisible(context.getDataProvider(), child.getLayoutConfiguration().getVisibility()));
			return Collections.singletonList(pms);
		}
		@Override
		public boolean isApplicableFor(DashboardElementConfiguration config) {
			return config instanceof LineConfiguration;
		}
	}
	
	private static class SubMenuItemFactory extends AbstractMenuItemFactory<MenuConfiguration> {
		@Override
		protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<MenuConfiguration> child, SwingDashboardComponent parentDashboardComponent) {
			final LNMenu subMenu = new LNMenu(DashboardUtil.getText(context, child.getLayoutConfiguration().getTextConfiguration(), context.getDataProvider(), child));
			// The submenu popup gets the same vertical flow layout as the top popup, here anchored
			// to the parent dashboard component; its entries are added later by the recursion in
			// addMenuItems.
			subMenu.getPopupMenu().setLayout(new PopupVerticalFlowLayout(parentDashboardComponent));
			subMenu.setVisible(DashboardUtil.isVisible(context.getDataProvider(), child.getLayoutConfiguration().getVisibility()));
			subMenu.setEnabled(DashboardUtil.isUsable(parentDashboardComponent, context.getDataProvider(), child.getLayoutConfiguration().getUsability(), true));
			return Collections.singletonList(subMenu);
		}
		@Override
		public boolean isApplicableFor(DashboardElementConfiguration config) {
			return config instanceof MenuConfiguration;
		}
	}
	
	private static class FieldMenuItemFactory extends AbstractMenuItemFactory<FieldConfiguration> {
		@Override
		protected List<? extends JComponent> doCreateMenuItems(DashboardContext context,
				DashboardElement<FieldConfiguration> child, SwingDashboardComponent parentDashboardComponent) {
			
			// Three shapes depending on the value source: one radio item per script-table row, one
			// radio item per FI data-model entry, or otherwise a single check box bound to a
			// boolean value.
			final DataProvider dataProvider = context.getDataProvider();
			ValueSourceType vst = child.getLayoutConfiguration().getValueSourceType(context);
			DashboardDataKey fieldNodeKey = child.getLayoutConfiguration().getFieldNodeKey();
			
			final boolean visibility = DashboardUtil.isVisible(dataProvider, child.getLayoutConfiguration().getVisibility());
			final boolean usability = DashboardUtil.isUsable(parentDashboardComponent, dataProvider, child.getLayoutConfiguration().getUsability(), true);

			if (vst == ValueSourceType.ScriptTable) {
				TableDefinition tableDefinition = child.getLayoutConfiguration().getTableReferenceTableDefinition(context);
				if (tableDefinition == null) {
					// With no table definition the field contributes no items, which also makes
					// addMenuItems skip the field's children.
					return Collections.emptyList();
				} else {
					final ListBasedTable table = dataProvider.getTable(tableDefinition.getTableKey());
					final DataRowMetaData dataRowMetaData = tableDefinition.getDataRowMetaData();

					// The field's current value decides which radio item is drawn selected.
					final Data selectedValue = dataProvider.getValue(fieldNodeKey);

					final int valueColumnIndex = TableBuilder.getPrimaryKeyColumnIndex(dataRowMetaData);
					int displayNameColumnIndex = BuilderUtil.getColumnIndex(dataRowMetaData, ColumnDefinition.Hint.DISPLAY_NAME);
					// Without a column hinted as display name, the primary key is shown as the
					// label; for a row with key 2 and no display column the item reads as that
					// key.
					if (displayNameColumnIndex == BuilderUtil.NO_COLUMN_INDEX_FOUND) {
						displayNameColumnIndex = valueColumnIndex; // fallback to the primary key column
					}

					final List<JComponent> menuItems = new ArrayList<>();

					for (Object tableRow : table) {
						final Row row = (Row) tableRow;
						final LNRadioButtonMenuItem menuItem = new LNRadioButtonMenuItem(UIScalingManagerService.getDefaultUIScaleContext());
						final Data value = row.getColumnData(valueColumnIndex);
						menuItem.setAction(new SetValueAction(dataProvider, fieldNodeKey, value));
						// For example, rows with keys 1 and 2 and a current value of 2 give two
						// items with only the second selected; clicking the first then writes 1 to
						// the field key.
						menuItem.setSelected(value.equals(selectedValue));
						// Set after setAction so the row's display text replaces the name copied
						// from the action.
						menuItem.setText(row.getColumnData(displayNameColumnIndex));
						menuItem.setVisible(visibility);
						menuItem.setEnabled(usability);
						menuItems.add(menuItem);
					}
					return menuItems;
				}
			} else if (vst == ValueSourceType.FI_DataModel) {
				final Data selectedValue = dataProvider.getValue(fieldNodeKey);
				final FICategoryHelper fiCategoryHelper = child.getLayoutConfiguration().getFICategoryHelper(context);
				final List<JComponent> menuItems = new ArrayList<>();
				// The data-model access is chosen by the category's identifier field type, falling
				// back to OID when the configuration has no category helper.
				final List<Data> dataList = ExternalAccessManager.getInstance().
						getFIDataModelAccess(fiCategoryHelper != null ? fiCategoryHelper.getFICategory().getIdentifierFieldDataType() : IdentifierFieldDataType.OID).
							getDataListForFICategory(dataProvider, fiCategoryHelper);
				for (Data data : dataList) {
					final LNRadioButtonMenuItem menuItem = new LNRadioButtonMenuItem(UIScalingManagerService.getDefaultUIScaleContext());
					menuItem.setAction(new SetValueAction(dataProvider, fieldNodeKey, data));
					menuItem.setSelected(data.equals(selectedValue));
					// The same access lookup is repeated to turn each entry into display text,
					// converted to a string and wrapped as a TextBlock.
					menuItem.setText(TextBlock.safeValueOf(String.valueOf(ExternalAccessManager.getInstance().
							getFIDataModelAccess(fiCategoryHelper != null ? fiCategoryHelper.getFICategory().getIdentifierFieldDataType() : IdentifierFieldDataType.OID).
								toDisplayValue(fiCategoryHelper, data))));
					menuItem.setVisible(visibility);
					menuItem.setEnabled(usability);
					menuItems.add(menuItem);
				}
				return menuItems;
			} else {
				// The stored value is converted to Bool, and the action captures its negation: a
				// field that is currently false shows unchecked, and clicking writes true.
				final Bool fieldBool = Bool.TYPE.convert(dataProvider.getValue(fieldNodeKey));
				final LNCheckBoxMenuItem menuItem = new LNCheckBoxMenuItem(new SetValueAction(dataProvider, fieldNodeKey, fieldBool.not()), fieldBool.isTrue(), UIScalingManagerService.getDefaultUIScaleContext());
				menuItem.setText(DashboardUtil.getText(context, child.getLayoutConfiguration().getBoolCheckBoxTextConfiguration(), context.getDataProvider(), child));
				menuItem.setVisible(visibility);
				menuItem.setEnabled(usability && vst != ValueSourceType.Systemvariable); // always disabled for Systemvariable, regardless
				// of the usability-callback...
				return Collections.singletonList(menuItem);
			}
		}
		@Override
		public boolean isApplicableFor(DashboardElementConfiguration config) {
			return config instanceof FieldConfiguration;
		}
	}
}
