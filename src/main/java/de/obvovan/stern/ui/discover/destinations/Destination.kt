package de.obvovan.stern.ui.discover.destinations
