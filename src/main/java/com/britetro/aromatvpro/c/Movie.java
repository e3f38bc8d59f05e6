package com.britetro.aromatvpro.c;

import androidx.room.Entity;

/**
 * An on-demand movie: the fields of a stream, cached in a table of its own.
 */
@Entity
public class Movie extends LiveStream {
}
