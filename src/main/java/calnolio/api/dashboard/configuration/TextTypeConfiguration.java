package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.data.DashboardDataKey;

/**
 * The configuration of the text type.
 */
public interface TextTypeConfiguration {

   /**
    * The selected text type.
    *
    * @return The selected text type.
    */
   public TextType getSelectedTextType();


   /**
    * The individual text.
    *
    * @return The individual text.
    */
   public UIText getIndividualText();


   /**
    * The key of the node that contains the referenced text.
    *
    * @return The key of the node that contains the referenced text.
    */
   public DashboardDataKey getTextReferenceKey();


}
