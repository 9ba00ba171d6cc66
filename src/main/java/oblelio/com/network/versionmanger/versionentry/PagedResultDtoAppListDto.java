package oblelio.com.network.versionmanger.versionentry;

/**
 * Empty type with no fields, methods or annotations.
 */
public class PagedResultDtoAppListDto { }
