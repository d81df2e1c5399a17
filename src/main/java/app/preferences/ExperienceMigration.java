/*
 * Job that runs exactly one CREATE TABLE IF NOT EXISTS statement, chosen by version, on the
 * TaskContext passed to process. The other two constructor ints go to Job unchanged.
 */
package app.preferences;

import db.TaskContext;

import app.task.Job;

public final class ExperienceMigration extends Job {
  public final int version;

  public ExperienceMigration(int from, int to, int version) {
    super(from, to);
    this.version = version;
  }

  @Override
  public final void process(TaskContext taskContext) {
    // Versions 0 to 5 each pick one table: download, playback, version_history,
    // serialized_experience, serialized_artist and playback_modifier; for example, version 3
    // creates serialized_experience keyed by experienceId.
    switch (this.version) {
      case 0:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `download` (`experienceId` INTEGER NOT NULL, `lastLoadedByUser` INTEGER NOT NULL DEFAULT 0, `lastUnloadedByUser` INTEGER DEFAULT NULL, PRIMARY KEY(`experienceId`))");
        break;
      case 1:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `playback` (`playbackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `experienceId` INTEGER NOT NULL DEFAULT 0, `playbackStartTime` INTEGER NOT NULL DEFAULT 0, `playbackEndTime` INTEGER NOT NULL DEFAULT 0)");
        break;
      case 2:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `version_history` (`id` INTEGER NOT NULL, `current_version` TEXT NOT NULL, `previous_version` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        break;
      case 3:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `serialized_experience` (`experienceId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL, `data` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`experienceId`))");
        break;
      case 4:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `serialized_artist` (`artistId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL, `data` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`artistId`))");
        break;
      case 5:
        // The composite key allows one row per experienceId and modifierType pair.
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `playback_modifier` (`experienceId` INTEGER NOT NULL DEFAULT 0, `modifierType` INTEGER NOT NULL DEFAULT 0, `modifierValue` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`experienceId`, `modifierType`))");
        break;
      // Any version outside 0 to 5, negatives included, lands here and creates
      // experience_category_query. IF NOT EXISTS stops a second run from failing when the table is
      // already there.
      default:
        taskContext.execSQL("CREATE TABLE IF NOT EXISTS `experience_category_query` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `experienceId` INTEGER NOT NULL, `category` INTEGER NOT NULL)");
        break;
    }
  }
}
