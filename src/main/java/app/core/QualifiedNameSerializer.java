/*
 * Tagged encoder base that names each element by its dotted path from the root.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.TaggedEncoder;

public abstract class QualifiedNameSerializer extends TaggedEncoder<String> {
	/**
	 * With parent tag user and element name, the result is user.name; at the top level, where
	 * there is no tag, it is just name.
	 */
	@Override
	public final String getTag(SerialDescriptor serialDescriptor, int index) {
		String elementName = serialDescriptor.getElementName(index);
		String tag = getCurrentTagOrNull();
		if (tag == null) {
			tag = "";
		}
		return tag.length() == 0 ? elementName : tag + '.' + elementName;
	}
}
