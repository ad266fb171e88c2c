-- Tables of both programs and the seed data that their jobs need; run at every start, so each
-- statement leaves an existing database as it is.
CREATE TABLE IF NOT EXISTS tb_user (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    nickname    VARCHAR(64),
    avatar      VARCHAR(512),
    signature   VARCHAR(255),
    telephone   VARCHAR(32) UNIQUE,
    email       VARCHAR(128) UNIQUE,
    password    VARCHAR(128),
    wallet      VARCHAR(64) UNIQUE,
    is_auth     TINYINT NOT NULL DEFAULT 0,
    auth_type   TINYINT,
    is_publish  TINYINT NOT NULL DEFAULT 0,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_admin (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    username    VARCHAR(64) NOT NULL UNIQUE,
    password    VARCHAR(128) NOT NULL,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_category (
    id            INT AUTO_INCREMENT PRIMARY KEY,
    category_name VARCHAR(64) NOT NULL,
    english_name  VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_label (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    category_id INT NOT NULL,
    name        VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_nft (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    category_id     INT,
    user_id         INT,
    publish_address VARCHAR(64),
    name            VARCHAR(64),
    cover           VARCHAR(512),
    author          VARCHAR(64),
    theme           VARCHAR(255),
    synopsis        VARCHAR(500),
    file_name       VARCHAR(255),
    file_url        VARCHAR(512),
    file_hash       VARCHAR(128),
    is_archives     TINYINT,
    is_grant        TINYINT,
    nft_id          VARCHAR(64),
    nft_hash        VARCHAR(128),
    token_id        BIGINT,
    publish_time    DATETIME,
    transfer_hash   VARCHAR(128),
    commemorate_id  INT,
    is_top          TINYINT NOT NULL DEFAULT 0,
    status          TINYINT NOT NULL DEFAULT 0,
    is_commemorate  TINYINT NOT NULL DEFAULT 0,
    create_date     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_collection (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    user_id     INT NOT NULL,
    nft_id      INT NOT NULL,
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY uk_user_nft (user_id, nft_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_auth_person (
    id                 INT AUTO_INCREMENT PRIMARY KEY,
    user_id            INT NOT NULL,
    name               VARCHAR(64) NOT NULL,
    id_card            VARCHAR(32) NOT NULL,
    card_picture_front VARCHAR(512) NOT NULL,
    card_picture_back  VARCHAR(512) NOT NULL,
    create_date        DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date        DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_commemorate_nft (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    user_id         INT NOT NULL,
    category_id     INT,
    name            VARCHAR(64),
    cover           VARCHAR(512),
    synopsis        VARCHAR(500),
    file_name       VARCHAR(255),
    file_url        VARCHAR(512),
    file_hash       VARCHAR(128),
    count           INT NOT NULL,
    publish_address VARCHAR(64),
    nft_hash        VARCHAR(128),
    token_id        BIGINT,
    publish_time    DATETIME,
    create_date     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_commemorate_nft_chain_info (
    id                 INT AUTO_INCREMENT PRIMARY KEY,
    commemorate_nft_id INT,
    nft_num            VARCHAR(64),
    nft_hash           VARCHAR(128),
    token_id           BIGINT,
    publish_time       DATETIME,
    is_receive         TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_nft_transfer_record (
    id            INT AUTO_INCREMENT PRIMARY KEY,
    nft_id        INT NOT NULL,
    nft_hash      VARCHAR(128),
    transfer_hash VARCHAR(128),
    from_address  VARCHAR(64),
    to_address    VARCHAR(64),
    create_date   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_date   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO tb_category (id, category_name, english_name) VALUES
    (1, '剧本', 'SCRIPT'),
    (2, '音乐', 'MUSIC'),
    (3, '美术', 'ART');

INSERT IGNORE INTO tb_label (id, category_id, name) VALUES
    (1, 1, '悬疑'),
    (2, 1, '爱情'),
    (3, 2, '流行'),
    (4, 2, '古典'),
    (5, 3, '油画'),
    (6, 3, '水墨');

-- The admin's first password is admin123 (see the README).
INSERT IGNORE INTO tb_admin (id, username, password) VALUES
    (1, 'admin', '$2a$10$GK13CnlAygWGC7Edcu8fjetJQ5DmlPyYhwRK0c/0n8/BtsTU5Nj4S');
