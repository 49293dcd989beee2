package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.widgets.treetable.FormatableNode;

import ln.base_data.identifier.UUIDable;

/**
 * Element, das UUIDable und formatierbar ist
 */
public interface FormattableUUIDable extends UUIDable, FormatableNode
{

}
