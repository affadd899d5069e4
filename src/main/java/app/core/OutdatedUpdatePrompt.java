/*
 * Shows the outdated-update purchase sheet, with a title from resources, the description and note
 * joined as content, and a positive button that hands clicks to the serializer. The flags value
 * 152 (0x80|0x10|0x08) keeps the title and turns off the animation.
 */
package app.core;

import dralalio.launcher.R;

public final class OutdatedUpdatePrompt extends PurchaseSheet {
  public OutdatedUpdatePrompt(SheetHost host, DataSource ajy, Serializer serializer) {
    super(host, ajy, R.string.update_prompt_outdated_title, 0, TextJoiner.joinStrings(host.getContext(), R.string.concatenation_space, R.string.update_prompt_outdated_description, R.string.update_prompt_outdated_note, null, null, 24), new PurchaseButton(R.string.update_prompt_positive, new OutdatedUpdatePromptClick(serializer)), false, 152);
  }
}
