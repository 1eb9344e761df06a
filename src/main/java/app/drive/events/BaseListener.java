package app.drive.events;

/**
 * Common parent of the drive event listener interfaces.
 */
public interface BaseListener
{
}
