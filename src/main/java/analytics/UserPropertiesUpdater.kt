package analytics

/**
 * App check's updater of analytics user properties; the reviewer property is set through
 * EventBox directly.
 */
class UserPropertiesUpdater
