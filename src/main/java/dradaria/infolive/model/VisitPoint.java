package dradaria.infolive.model;

/**
 * One visit point returned by GISUserAssignTrack_v1; nothing reads its fields.
 */
public class VisitPoint {
}
