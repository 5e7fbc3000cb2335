CREATE TABLE IF NOT EXISTS `user` (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    email VARCHAR(128),
    status VARCHAR(32),
    admin TINYINT(1) NOT NULL DEFAULT 0,
    user_type INT,
    access_token VARCHAR(64),
    current_cost_center_id BIGINT,
    current_group_id BIGINT
);

CREATE TABLE IF NOT EXISTS cost_center (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS cost_center_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cost_center_id BIGINT,
    user_id BIGINT
);

CREATE TABLE IF NOT EXISTS group_env (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    cost_center_id BIGINT
);

CREATE TABLE IF NOT EXISTS project (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    group_id BIGINT,
    created INT
);

CREATE TABLE IF NOT EXISTS org_project (
    id VARCHAR(64) PRIMARY KEY,
    org_id BIGINT,
    project_id BIGINT,
    create_time BIGINT
);

CREATE TABLE IF NOT EXISTS org_repo (
    id VARCHAR(64) PRIMARY KEY,
    org_id BIGINT,
    repo_id BIGINT,
    create_time BIGINT
);

CREATE TABLE IF NOT EXISTS cluster (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    project_id BIGINT,
    group_id BIGINT,
    env_type VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS cluster_role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    cluster_id BIGINT
);

CREATE TABLE IF NOT EXISTS cluster_param (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cluster_id BIGINT,
    name VARCHAR(128),
    value TEXT
);

CREATE TABLE IF NOT EXISTS server (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    cluster_id BIGINT,
    cluster_role_id BIGINT,
    ip_address VARCHAR(64),
    os VARCHAR(64),
    cpu INT,
    memory INT,
    instance_status VARCHAR(32),
    heartbeat_status VARCHAR(32),
    alert_type VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS cluster_role_alert_logging (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    server_id BIGINT,
    cluster_role_id BIGINT,
    alert_type VARCHAR(16),
    message VARCHAR(512),
    begin_time DATETIME,
    end_time DATETIME
);

CREATE TABLE IF NOT EXISTS script (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    platform VARCHAR(32),
    type VARCHAR(32),
    description VARCHAR(512),
    group_id BIGINT,
    created DATETIME,
    content TEXT
);

CREATE TABLE IF NOT EXISTS application (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    scope VARCHAR(16),
    project_id BIGINT,
    group_id BIGINT,
    cluster_id BIGINT,
    cluster_role_id BIGINT
);

CREATE TABLE IF NOT EXISTS application_revision (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    application_id BIGINT,
    repo_id BIGINT,
    location VARCHAR(512),
    status VARCHAR(16),
    group_id BIGINT
);

CREATE TABLE IF NOT EXISTS application_repo (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    type VARCHAR(16),
    server VARCHAR(256),
    repo VARCHAR(512),
    access_id VARCHAR(128),
    access_password VARCHAR(128),
    scope VARCHAR(16),
    status VARCHAR(16),
    group_id BIGINT
);

-- created and finished are epoch seconds, status is running, success or failed.
CREATE TABLE IF NOT EXISTS application_deployment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    application_id BIGINT,
    revision_id BIGINT,
    cluster_id BIGINT,
    cluster_role_id BIGINT,
    status VARCHAR(16),
    created BIGINT,
    finished BIGINT
);

CREATE TABLE IF NOT EXISTS jenkins_job_def (
    job_name VARCHAR(255) PRIMARY KEY,
    module VARCHAR(64),
    type VARCHAR(64),
    status VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS jenkins_module (
    id VARCHAR(64) PRIMARY KEY,
    name VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS activity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    group_id BIGINT,
    user_id BIGINT,
    user_name VARCHAR(64),
    resource_id BIGINT,
    resource_name VARCHAR(255),
    resource_type VARCHAR(64),
    operation VARCHAR(32),
    message TEXT,
    ip VARCHAR(64),
    created BIGINT
);

-- Utilization metrics: one row per sample, time in epoch seconds; custom marks user-defined metrics.
CREATE TABLE IF NOT EXISTS server_metric (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    server_id BIGINT,
    cluster_id BIGINT,
    cluster_role_id BIGINT,
    metric_name VARCHAR(128),
    metric_value DOUBLE,
    metric_unit VARCHAR(32),
    time BIGINT,
    custom TINYINT(1) NOT NULL DEFAULT 0
);

-- Deployment event logs (created in epoch seconds)
CREATE TABLE IF NOT EXISTS application_deployment_event_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    deployment_id BIGINT,
    status VARCHAR(16),
    message TEXT,
    created BIGINT
);

-- Jenkins job statistics
-- One row per build of a job; timestamp is the build time in ms.
CREATE TABLE IF NOT EXISTS jenkins_job_history (
    id VARCHAR(64) PRIMARY KEY,
    job VARCHAR(255),
    number VARCHAR(32),
    status VARCHAR(32),
    `timestamp` BIGINT
);

-- Jenkins report mail
CREATE TABLE IF NOT EXISTS system_parameter (
    param_key VARCHAR(128) PRIMARY KEY,
    param_value VARCHAR(1024)
);

INSERT IGNORE INTO system_parameter (param_key, param_value) VALUES
    ('jenkins.report.cron', ''), ('jenkins.report.lock', '0'), ('jenkins.report.url', ''),
    ('jenkins.report.to', ''), ('jenkins.report.cc', ''), ('jenkins.report.title', ''),
    ('jenkins.report.screen-size', ''), ('jenkins.report.daily.cron', ''), ('jenkins.report.daily.lock', '0'),
    ('jenkins.report.daily.to', ''), ('jenkins.report.daily.cc', ''), ('jenkins.report.daily.title', ''),
    ('jenkins.report.daily.screen-size', ''), ('jenkins.report.chromedriver', ''),
    ('smtp.account', ''), ('smtp.server', ''), ('smtp.password', ''), ('smtp.port', '');
