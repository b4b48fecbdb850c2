/*
 * Room DAO interface with no queries, exposed by the database.
 */
package com.solnebex.music8d.entity.offline

import androidx.room.Dao

@Dao
interface OfflineDao
