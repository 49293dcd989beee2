/*
 * Builds a text display component whose widget and styling come from the configured look and feel
 * type. It then registers a text listener that rewrites the component's text whenever the
 * configured text data changes; only the CAPTION type appends a colon to non-empty text.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.MultiLineLabel;

import java.awt.Color;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

public class TextBuilder extends AbstractSwingDashboardBuilder<TextConfiguration> {
  @Override
  protected JComponent doCreateComponent(DashboardContext context, DashboardElement dashboardElement, final TextConfiguration layoutConfiguration) {
    // Computed once and captured by the listener, so the colon rule is fixed when the component is
    // built.
    final boolean showColon = layoutConfiguration.getSelectedLookAndFeelType() == TextConfiguration.TextLookAndFeelType.CAPTION;
    final JComponent component;
    // SINGLE_LINE_TEXT and CAPTION build the same caption label and differ only in the colon; an
    // unknown type fails with RuntimeException.
    switch (layoutConfiguration.getSelectedLookAndFeelType()) {
      case SINGLE_LINE_TEXT:
        component = LNLabel.createCaption();
        break;
      case MULTI_LINE_TEXT:
        component = new MultiLineLabel();
        break;
      case CAPTION:
        component = LNLabel.createCaption();
        break;
      case HEADLINE:
        LNLabel headingLabel = new LNLabel();
        headingLabel.setFont(LookAndFeel.FONT_WORK_SPACE_TITLE);
        headingLabel.setForeground(LookAndFeel.COLOR_FOREGROUND_DARK_BLUE);
        component = headingLabel;
        break;
      case MENU_ITEM_CAPTION:
        component = new LNLabel();
        break;
      case INNER_HEADLINE:
        component = LNLabel.createInnerHeadline(Text.NIL);
        break;
      case MULTI_LINE_TEXT_BLACK: {
        MultiLineLabel multiLineLabel = new MultiLineLabel();
        multiLineLabel.setForeground(Color.BLACK);
        component = multiLineLabel;
        break;
      }
      default:
        throw new RuntimeException("Unknown FormatType: " + layoutConfiguration.getSelectedLookAndFeelType());
    }

    // The listener captures this final component, so every later text change updates the same
    // widget.
    DashboardUtil.initTextTypeListener(context, layoutConfiguration.getTextConfiguration(), dashboardElement, (oldData, newData) -> updateText(component, newData, showColon));

    return component;
  }

  private void updateText(JComponent component, @NotNull Data newData, boolean showColon) {
    // Any data is converted to Text before it is displayed.
    Data text = Text.TYPE.convert(newData);

    // The colon is added only to non-NIL text, so an empty caption stays empty; otherwise %1 takes
    // the text and %2 takes ":", turning "Name" into "Name:".
    if (showColon && !text.isNIL()) {
      text = UIText.textGlobal("%1%2")
          .param("%1", text)
          .param("%2", Text.valueOf(":"))
          .build();
    }

    // Anything that is not an LNLabel is cast to MultiLineLabel, the widget built by both
    // multi-line types.
    if (component instanceof LNLabel) {
      ((LNLabel) component).setText(text);
    } else {
      ((MultiLineLabel) component).setText(text);
    }

  }
}
