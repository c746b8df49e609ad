// Stand-in: nav platform's state of a trip segment.
package platform.nav.sdk.api.model.state;

public enum SegmentStatus { ACTIVE, INACTIVE }
