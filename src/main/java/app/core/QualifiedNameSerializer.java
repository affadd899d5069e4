package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class QualifiedNameSerializer extends TaggedSerializer<String> {
	@Override
	public final String qualifyElementName(SerialDescriptor serialDescriptor, int index) {
		String elementName = serialDescriptor.getElementName(index);
		String tag = ListUtils.lastOrNull(tagStack);
		// With no enclosing tag the bare element name is returned without a leading dot.
		if (tag == null) {
			tag = "";
		}
		return tag.length() == 0 ? elementName : tag + '.' + elementName;
	}
}
